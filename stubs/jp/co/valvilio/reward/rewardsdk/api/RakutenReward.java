/*
 * Stand-in for the reward SDK's RakutenReward facade (the SDK and its service are not served here). It
 * keeps the SDK's state in the process: every logged action in order; the missions a test registers with
 * addMission (an action that completes one is answered with onUnclaimedAchievement, once per mission); the
 * listener, the UI switch, the opt-out, analytics mode and the session status (ONLINE once
 * RakutenRewardLifecycle resumes an activity). openPortal counts how often the portal was opened.
 */
package jp.co.valvilio.reward.rewardsdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.valvilio.reward.rewardsdk.api.data.MissionAchievementData;
import jp.co.valvilio.reward.rewardsdk.api.data.RakutenRewardUser;
import jp.co.valvilio.reward.rewardsdk.api.listener.RakutenRewardApiListener;
import jp.co.valvilio.reward.rewardsdk.api.listener.RakutenRewardListener;
import jp.co.valvilio.reward.rewardsdk.api.status.RakutenRewardApiError;
import jp.co.valvilio.reward.rewardsdk.api.status.Status;

public class RakutenReward {
    private static RakutenReward instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<String> loggedActions = new ArrayList<>();
    private final Map<String, Integer> missions = new HashMap<>();
    private final RakutenRewardUser user = new RakutenRewardUser();
    private RakutenRewardListener listener;
    private Status status = Status.OFFLINE;
    private boolean uiEnabled = true;
    private boolean optedOut;
    private boolean analytics;
    private int portalOpens;

    public static synchronized RakutenReward getInstance() {
        if (instance == null) instance = new RakutenReward();
        return instance;
    }

    public String getVersion() { return "stand-in"; }

    public void logAction(String actionCode) { logAction(actionCode, null); }

    public void logAction(final String actionCode, final RakutenRewardApiListener apiListener) {
        final RakutenRewardApiError error;
        if (actionCode == null || actionCode.isEmpty()) error = RakutenRewardApiError.INVALID_ACTION_CODE;
        else if (status == Status.APPCODEINVALID) error = RakutenRewardApiError.INVALID_APP_CODE;
        else if (optedOut) error = RakutenRewardApiError.USER_NOT_CONSENT;
        else error = null;
        if (error == null) loggedActions.add(actionCode);
        final Integer point = error == null ? missions.remove(actionCode) : null;
        main.post(() -> {
            if (apiListener != null) {
                if (error == null) apiListener.onSuccess();
                else apiListener.onError(error);
            }
            if (point != null) {
                MissionAchievementData data = new MissionAchievementData(actionCode, point);
                user.getAchievementsList().add(data);
                if (listener != null) listener.onUnclaimedAchievement(data);
            }
        });
    }

    /** Registers a mission that the next logAction of this action completes, worth this many points. */
    public void addMission(String actionCode, int point) { missions.put(actionCode, point); }

    /** The actions logged so far, oldest first. */
    public List<String> getLoggedActions() { return new ArrayList<>(loggedActions); }

    public RakutenRewardListener getListener() { return listener; }
    public void setListener(RakutenRewardListener listener) { this.listener = listener; }

    public void setUiEnabled(Context context, boolean enabled) { uiEnabled = enabled; }
    public void syncUiEnabled(boolean enabled) { uiEnabled = enabled; }
    public boolean isUiEnabled() { return uiEnabled; }

    public void setOptedOut(boolean optedOut) { this.optedOut = optedOut; }
    public boolean isOptedOut() { return optedOut; }

    public boolean isAnalytics() { return analytics; }
    public void setAnalytics(boolean analytics) { this.analytics = analytics; }

    public void openPortal() { portalOpens++; }
    public int getPortalOpenCount() { return portalOpens; }

    public RakutenRewardUser getUser() { return user; }

    public Status getStatus() { return status; }

    public void setStatus(Status status) {
        if (this.status == status) return;
        this.status = status;
        if (listener != null) listener.onSDKStateChanged(status);
    }
}
