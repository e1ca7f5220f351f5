/*
 * Stand-in for Google Mobile Ads' MediaContent (play-services-ads is not served here): a native ad's main
 * image and its aspect ratio.
 */
package com.google.android.gms.ads;

import android.graphics.drawable.Drawable;

public class MediaContent {
    private Drawable mainImage;
    private final float aspectRatio;

    public MediaContent(Drawable mainImage, float aspectRatio) {
        this.mainImage = mainImage;
        this.aspectRatio = aspectRatio;
    }

    public Drawable getMainImage() { return mainImage; }
    public void setMainImage(Drawable drawable) { mainImage = drawable; }
    public float getAspectRatio() { return aspectRatio; }
    public boolean hasVideoContent() { return false; }
}
