/*
 * Stand-in for Google Mobile Ads' MediaView (play-services-ads is not served here): shows the main image
 * of the native ad's media content.
 */
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.ads.MediaContent;

public class MediaView extends FrameLayout {
    private final ImageView image;

    public MediaView(Context context) { this(context, null); }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        image = new ImageView(context);
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setImageScaleType(ImageView.ScaleType scaleType) { image.setScaleType(scaleType); }

    public void setMediaContent(MediaContent mediaContent) {
        image.setImageDrawable(mediaContent == null ? null : mediaContent.getMainImage());
    }
}
