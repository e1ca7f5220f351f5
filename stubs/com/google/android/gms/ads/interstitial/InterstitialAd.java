/*
 * Stand-in for Google Mobile Ads' InterstitialAd (play-services-ads is not served here): load asks the
 * placeholder ad network and calls back on the main looper; show shows the placeholder full-screen ad
 * (see PlaceholderFullScreenAd) once.
 */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.PlaceholderAdNetwork;
import com.google.android.gms.ads.PlaceholderFullScreenAd;
import com.google.android.gms.ads.ResponseInfo;

/**
 * Unlike the real abstract InterstitialAd, this class can be built here, and load reads neither
 * its Context nor its AdRequest, which the real SDK uses to make the request; the unit id is only
 * stored.
 */
public class InterstitialAd {
    private final String adUnitId;
    private final ResponseInfo responseInfo;
    private final PlaceholderFullScreenAd screen = new PlaceholderFullScreenAd();
    private FullScreenContentCallback fullScreenContentCallback;

    private InterstitialAd(String adUnitId, ResponseInfo responseInfo) {
        this.adUnitId = adUnitId;
        this.responseInfo = responseInfo;
    }

    public static void load(Context context, final String adUnitId, AdRequest request, final InterstitialAdLoadCallback callback) {
        PlaceholderAdNetwork.answer(new PlaceholderAdNetwork.Answer() {
            @Override public void onLoaded(ResponseInfo info) { callback.onAdLoaded(new InterstitialAd(adUnitId, info)); }
            @Override public void onFailed(LoadAdError error) { callback.onAdFailedToLoad(error); }
        });
    }

    public String getAdUnitId() { return adUnitId; }
    public ResponseInfo getResponseInfo() { return responseInfo; }
    public FullScreenContentCallback getFullScreenContentCallback() { return fullScreenContentCallback; }
    public void setFullScreenContentCallback(FullScreenContentCallback callback) { fullScreenContentCallback = callback; }

    public void show(Activity activity) {
        screen.show(activity, fullScreenContentCallback, "Placeholder interstitial ad", null);
    }
}
