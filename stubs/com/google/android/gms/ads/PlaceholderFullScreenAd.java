/*
 * Part of the stand-in for Google Mobile Ads (play-services-ads is not served here): how the stand-in's
 * interstitial and rewarded ads show: as standin.PlaceholderAdScreen (close finishes the ad, and a rewarded
 * ad then reports its reward first; backing out dismisses it without finishing). The FullScreenContentCallback
 * hears shown, impression and dismissed, or failed-to-show when the activity is gone or the ad was already
 * shown, as the real SDK reports them.
 */
package com.google.android.gms.ads;

import android.app.Activity;

import standin.PlaceholderAdScreen;

public final class PlaceholderFullScreenAd {
    public static final int ERROR_CODE_ALREADY_SHOWN = 1;
    public static final int ERROR_CODE_APP_NOT_FOREGROUND = 3;

    private boolean shown;

    public void show(Activity activity, final FullScreenContentCallback callback, String label, Runnable onFinished) {
        if (shown) {
            if (callback != null) callback.onAdFailedToShowFullScreenContent(
                    new AdError(ERROR_CODE_ALREADY_SHOWN, "The ad has already been shown.", MobileAds.ERROR_DOMAIN));
            return;
        }
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            if (callback != null) callback.onAdFailedToShowFullScreenContent(
                    new AdError(ERROR_CODE_APP_NOT_FOREGROUND, "The app is not in the foreground.", MobileAds.ERROR_DOMAIN));
            return;
        }
        shown = true;
        PlaceholderAdScreen.show(activity, label, onFinished, () -> {
            if (callback != null) callback.onAdDismissedFullScreenContent();
        });
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
            callback.onAdImpression();
        }
    }
}
