/*
 * Stand-in for Google Mobile Ads' RewardedAd (play-services-ads is not served here): load asks the
 * placeholder ad network and calls back on the main looper; the placeholder grants 1 "reward". show shows
 * the placeholder full-screen ad (see PlaceholderFullScreenAd) once; watching it to the close button reports
 * the reward to the listener, then the dismissal; backing out only dismisses.
 */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.PlaceholderAdNetwork;
import com.google.android.gms.ads.PlaceholderFullScreenAd;
import com.google.android.gms.ads.ResponseInfo;

public class RewardedAd {
    private final String adUnitId;
    private final ResponseInfo responseInfo;
    private final PlaceholderFullScreenAd screen = new PlaceholderFullScreenAd();
    private final RewardItem rewardItem = new RewardItem() {
        @Override public int getAmount() { return 1; }
        @Override public String getType() { return "reward"; }
    };
    private FullScreenContentCallback fullScreenContentCallback;

    private RewardedAd(String adUnitId, ResponseInfo responseInfo) {
        this.adUnitId = adUnitId;
        this.responseInfo = responseInfo;
    }

    public static void load(Context context, final String adUnitId, AdRequest request, final RewardedAdLoadCallback callback) {
        PlaceholderAdNetwork.answer(new PlaceholderAdNetwork.Answer() {
            @Override public void onLoaded(ResponseInfo info) { callback.onAdLoaded(new RewardedAd(adUnitId, info)); }
            @Override public void onFailed(LoadAdError error) { callback.onAdFailedToLoad(error); }
        });
    }

    public String getAdUnitId() { return adUnitId; }
    public ResponseInfo getResponseInfo() { return responseInfo; }
    public RewardItem getRewardItem() { return rewardItem; }
    public FullScreenContentCallback getFullScreenContentCallback() { return fullScreenContentCallback; }
    public void setFullScreenContentCallback(FullScreenContentCallback callback) { fullScreenContentCallback = callback; }

    public void show(Activity activity, final OnUserEarnedRewardListener listener) {
        screen.show(activity, fullScreenContentCallback, "Placeholder rewarded ad", () -> {
            if (listener != null) listener.onUserEarnedReward(rewardItem);
        });
    }
}
