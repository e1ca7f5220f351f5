/*
 * Stand-in for the reward SDK's RakutenRewardLifecycle (the SDK is not served here): the host activity
 * reports its lifecycle; the SDK's session is ONLINE while an activity is resumed and OFFLINE after the last
 * one pauses. An app code the SDK refused (APPCODEINVALID) stays so.
 */
package jp.co.valvilio.reward.rewardsdk.api.activity;

import android.app.Activity;

import jp.co.valvilio.reward.rewardsdk.api.RakutenReward;
import jp.co.valvilio.reward.rewardsdk.api.status.Status;

public final class RakutenRewardLifecycle {
    private static Activity current;

    private RakutenRewardLifecycle() {}

    public static void onCreate(Activity activity) {}

    public static void onStart(Activity activity) {}

    public static void onResume(Activity activity) {
        current = activity;
        RakutenReward sdk = RakutenReward.getInstance();
        if (sdk.getStatus() != Status.APPCODEINVALID) sdk.setStatus(Status.ONLINE);
    }

    public static void onPause(Activity activity) {
        if (current != activity) return;
        current = null;
        RakutenReward sdk = RakutenReward.getInstance();
        if (sdk.getStatus() != Status.APPCODEINVALID) sdk.setStatus(Status.OFFLINE);
    }

    public static void onDestroy() {}

    /** The activity now resumed under the SDK, or null. */
    public static Activity getCurrentActivity() { return current; }
}
