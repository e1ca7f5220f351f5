/*
 * Part of the stand-in for Google Mobile Ads (play-services-ads is not served here): how the stand-in's
 * interstitial and rewarded ads show. A full-screen dialog over the activity shows a plain placeholder and a
 * close button. Pressing close finishes the ad (a rewarded ad then reports its reward first); backing out
 * dismisses it without finishing. The FullScreenContentCallback hears shown, impression and dismissed, or
 * failed-to-show when the activity is gone or the ad was already shown, as the real SDK reports them.
 */
package com.google.android.gms.ads;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class PlaceholderFullScreenAd {
    public static final int ERROR_CODE_ALREADY_SHOWN = 1;
    public static final int ERROR_CODE_APP_NOT_FOREGROUND = 3;

    /** Called when the close button finishes the ad, before it is dismissed. */
    public interface OnFinished {
        void onFinished();
    }

    private boolean shown;

    public void show(Activity activity, final FullScreenContentCallback callback, String label, final OnFinished onFinished) {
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
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setBackgroundColor(Color.DKGRAY);
        TextView text = new TextView(activity);
        text.setText(label);
        text.setTextColor(Color.WHITE);
        content.addView(text);
        Button close = new Button(activity);
        close.setText("Close");
        close.setOnClickListener(v -> {
            if (onFinished != null) onFinished.onFinished();
            dialog.dismiss();
        });
        content.addView(close);
        dialog.setContentView(content);
        dialog.setOnDismissListener(d -> {
            if (callback != null) callback.onAdDismissedFullScreenContent();
        });
        dialog.show();
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
            callback.onAdImpression();
        }
    }
}
