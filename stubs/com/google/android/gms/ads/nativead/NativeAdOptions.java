/*
 * Stand-in for Google Mobile Ads' NativeAdOptions (play-services-ads is not served here): the options of
 * a native ad request, kept as given.
 */
package com.google.android.gms.ads.nativead;

/**
 * The builder keeps these options, but AdLoader.Builder.withNativeAdOptions in this stub discards
 * them, so unlike the real SDK they never change what an ad request returns.
 */
public class NativeAdOptions {
    public static final int ADCHOICES_TOP_LEFT = 0;
    public static final int ADCHOICES_TOP_RIGHT = 1;
    public static final int ADCHOICES_BOTTOM_RIGHT = 2;
    public static final int ADCHOICES_BOTTOM_LEFT = 3;

    private final int adChoicesPlacement;
    private final int mediaAspectRatio;
    private final boolean returnUrlsForImageAssets;

    private NativeAdOptions(Builder b) {
        adChoicesPlacement = b.adChoicesPlacement;
        mediaAspectRatio = b.mediaAspectRatio;
        returnUrlsForImageAssets = b.returnUrlsForImageAssets;
    }

    public int getAdChoicesPlacement() { return adChoicesPlacement; }
    public int getMediaAspectRatio() { return mediaAspectRatio; }
    public boolean shouldReturnUrlsForImageAssets() { return returnUrlsForImageAssets; }

    public static final class Builder {
        private int adChoicesPlacement = ADCHOICES_TOP_RIGHT;
        private int mediaAspectRatio;
        private boolean returnUrlsForImageAssets;

        public Builder setAdChoicesPlacement(int placement) { adChoicesPlacement = placement; return this; }
        public Builder setMediaAspectRatio(int ratio) { mediaAspectRatio = ratio; return this; }
        public Builder setReturnUrlsForImageAssets(boolean value) { returnUrlsForImageAssets = value; return this; }
        public NativeAdOptions build() { return new NativeAdOptions(this); }
    }
}
