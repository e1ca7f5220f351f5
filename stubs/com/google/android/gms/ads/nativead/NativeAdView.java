/*
 * Stand-in for Google Mobile Ads' NativeAdView (play-services-ads is not served here): the frame that
 * registers the asset views of a native ad; setNativeAd shows the ad's media in the media view.
 */
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Unlike the real NativeAdView, registering asset views and the ad starts no click or impression
 * tracking: setNativeAd only stores the ad and fills the media view, and destroy only drops the ad
 * reference.
 */
public class NativeAdView extends FrameLayout {
    private View iconView, headlineView, advertiserView, bodyView, callToActionView, priceView, storeView;
    private MediaView mediaView;
    private NativeAd nativeAd;

    public NativeAdView(Context context) { super(context); }
    public NativeAdView(Context context, AttributeSet attrs) { super(context, attrs); }

    public View getIconView() { return iconView; }
    public void setIconView(View v) { iconView = v; }
    public View getHeadlineView() { return headlineView; }
    public void setHeadlineView(View v) { headlineView = v; }
    public View getAdvertiserView() { return advertiserView; }
    public void setAdvertiserView(View v) { advertiserView = v; }
    public View getBodyView() { return bodyView; }
    public void setBodyView(View v) { bodyView = v; }
    public View getCallToActionView() { return callToActionView; }
    public void setCallToActionView(View v) { callToActionView = v; }
    public View getPriceView() { return priceView; }
    public void setPriceView(View v) { priceView = v; }
    public View getStoreView() { return storeView; }
    public void setStoreView(View v) { storeView = v; }
    public MediaView getMediaView() { return mediaView; }
    public void setMediaView(MediaView v) { mediaView = v; }

    public NativeAd getNativeAd() { return nativeAd; }

    public void setNativeAd(NativeAd ad) {
        nativeAd = ad;
        if (mediaView != null) mediaView.setMediaContent(ad == null ? null : ad.getMediaContent());
    }

    public void destroy() { nativeAd = null; }
}
