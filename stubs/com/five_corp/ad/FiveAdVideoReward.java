/*
 * Stand-in for the LINE Ads (FiveAd) SDK's FiveAdVideoReward (not served here). loadAdAsync asks the
 * placeholder network (PlaceholderFiveAdNetwork) and reports on the main looper. showAd shows the plain
 * placeholder of standin.PlaceholderAdScreen: its close button plays the "video" through (view-through,
 * reward), backing out leaves it unwatched; either way the ad closes and reports onFullScreenClose.
 */
package com.five_corp.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import standin.PlaceholderAdScreen;

public class FiveAdVideoReward implements FiveAdInterface {
    private final String slotId;
    private FiveAdState state = FiveAdState.NOT_LOADED;
    private FiveAdLoadListener loadListener;
    private FiveAdVideoRewardEventListener eventListener;

    public FiveAdVideoReward(Activity activity, String slotId) {
        this.slotId = slotId;
    }

    @Override public String getSlotId() { return slotId; }
    @Override public FiveAdState getState() { return state; }

    public void setLoadListener(FiveAdLoadListener listener) { loadListener = listener; }
    public void setEventListener(FiveAdVideoRewardEventListener listener) { eventListener = listener; }

    public void loadAdAsync() {
        if (state != FiveAdState.NOT_LOADED) return;
        state = FiveAdState.LOADING;
        final FiveAdErrorCode error = PlaceholderFiveAdNetwork.nextAnswer();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error != null) {
                state = FiveAdState.ERROR;
                if (loadListener != null) loadListener.onFiveAdLoadError(this, error);
            } else {
                state = FiveAdState.LOADED;
                if (loadListener != null) loadListener.onFiveAdLoad(this);
            }
        });
    }

    /** Returns false, showing nothing, unless the ad is loaded and the activity can show it. */
    public boolean showAd(Activity activity) {
        if (state != FiveAdState.LOADED || activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return false;
        }
        state = FiveAdState.SHOWING;
        PlaceholderAdScreen.show(activity, "Placeholder video ad", () -> {
            if (eventListener != null) {
                eventListener.onViewThrough(this);
                eventListener.onReward(this);
            }
        }, () -> {
            state = FiveAdState.CLOSED;
            if (eventListener != null) eventListener.onFullScreenClose(this);
        });
        if (eventListener != null) {
            eventListener.onFullScreenOpen(this);
            eventListener.onImpression(this);
            eventListener.onPlay(this);
        }
        return true;
    }
}
