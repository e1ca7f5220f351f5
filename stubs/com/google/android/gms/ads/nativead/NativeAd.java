/*
 * Stand-in for Google Mobile Ads' NativeAd (play-services-ads is not served here). The placeholder ad
 * network serves one plain placeholder: fixed texts, a solid-colour icon and a solid-colour main image
 * (1.91:1), and the mediation adapter a test named, if any.
 */
package com.google.android.gms.ads.nativead;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;

import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.ResponseInfo;

import java.util.Collections;
import java.util.List;

/**
 * Unlike the real abstract NativeAd, this one is built directly, each asset getter returns a fixed
 * value, each Image has a null Uri and scale 1.0, and destroy only sets a flag, releasing nothing.
 */
public class NativeAd {
    private final ResponseInfo responseInfo;
    private final Image icon = new Image(new ColorDrawable(Color.rgb(0x33, 0x66, 0x99)), null);
    private final MediaContent mediaContent = new MediaContent(new ColorDrawable(Color.rgb(0xcc, 0xdd, 0xee)), 1.91f);
    private final Bundle extras = new Bundle();
    private boolean destroyed;

    public NativeAd(ResponseInfo responseInfo) {
        this.responseInfo = responseInfo;
    }

    public String getHeadline() { return "Placeholder ad"; }
    public String getBody() { return "A plain placeholder served in place of a real ad."; }
    public String getAdvertiser() { return "Placeholder advertiser"; }
    public String getCallToAction() { return "Open"; }
    public String getStore() { return null; }
    public String getPrice() { return null; }
    public Image getIcon() { return icon; }
    public List<Image> getImages() { return Collections.singletonList(new Image(mediaContent.getMainImage(), null)); }
    public MediaContent getMediaContent() { return mediaContent; }
    public Bundle getExtras() { return extras; }
    public ResponseInfo getResponseInfo() { return responseInfo; }

    public void destroy() { destroyed = true; }
    public boolean isDestroyed() { return destroyed; }

    public static class Image {
        private final Drawable drawable;
        private final Uri uri;

        public Image(Drawable drawable, Uri uri) {
            this.drawable = drawable;
            this.uri = uri;
        }

        public Drawable getDrawable() { return drawable; }
        public Uri getUri() { return uri; }
        public double getScale() { return 1.0; }
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
