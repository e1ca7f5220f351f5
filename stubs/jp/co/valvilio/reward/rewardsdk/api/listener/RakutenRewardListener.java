/*
 * Stand-in for the reward SDK's RakutenRewardListener (the SDK is not served here): session state, an
 * achieved mission not yet claimed, and user updates.
 */
package jp.co.valvilio.reward.rewardsdk.api.listener;

import jp.co.valvilio.reward.rewardsdk.api.data.MissionAchievementData;
import jp.co.valvilio.reward.rewardsdk.api.data.RakutenRewardUser;
import jp.co.valvilio.reward.rewardsdk.api.status.Status;

public interface RakutenRewardListener {
    void onSDKStateChanged(Status status);
    void onUnclaimedAchievement(MissionAchievementData data);
    void onUserUpdated(RakutenRewardUser user);
}
