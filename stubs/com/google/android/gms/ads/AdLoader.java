/*
 * Stand-in for Google Mobile Ads' AdLoader (play-services-ads is not served here): each loadAd asks the
 * placeholder ad network once; a served ad goes to the forNativeAd listener, a failure to the AdListener's
 * onAdFailedToLoad, on the main looper as the real SDK calls back.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public class AdLoader {
    private final String adUnitId;
    private final AdListener adListener;
    private final NativeAd.OnNativeAdLoadedListener nativeAdListener;
    private boolean loading;

    private AdLoader(Builder b) {
        adUnitId = b.adUnitId;
        adListener = b.adListener;
        nativeAdListener = b.nativeAdListener;
    }

    public String getAdUnitId() { return adUnitId; }

    public boolean isLoading() { return loading; }

    public void loadAd(AdRequest request) {
        loading = true;
        PlaceholderAdNetwork.answer(new PlaceholderAdNetwork.Answer() {
            @Override public void onLoaded(ResponseInfo info) {
                loading = false;
                if (nativeAdListener != null) nativeAdListener.onNativeAdLoaded(new NativeAd(info));
                if (adListener != null) adListener.onAdLoaded();
            }

            @Override public void onFailed(LoadAdError error) {
                loading = false;
                if (adListener != null) adListener.onAdFailedToLoad(error);
            }
        });
    }

    public static class Builder {
        private final String adUnitId;
        private AdListener adListener;
        private NativeAd.OnNativeAdLoadedListener nativeAdListener;

        public Builder(Context context, String adUnitId) { this.adUnitId = adUnitId; }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) { nativeAdListener = listener; return this; }
        public Builder withAdListener(AdListener listener) { adListener = listener; return this; }
        public Builder withNativeAdOptions(NativeAdOptions options) { return this; }
        public AdLoader build() { return new AdLoader(this); }
    }
}
