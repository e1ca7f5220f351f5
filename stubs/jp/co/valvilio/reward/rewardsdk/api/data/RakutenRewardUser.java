/*
 * Stand-in for the reward SDK's RakutenRewardUser (the SDK is not served here): whether the user is
 * signed in, and the missions achieved in this session.
 */
package jp.co.valvilio.reward.rewardsdk.api.data;

import java.util.ArrayList;
import java.util.List;

public class RakutenRewardUser {
    private boolean signin;
    private final List<MissionAchievementData> achievementsList = new ArrayList<>();

    public boolean isSignin() { return signin; }
    public void setSignin(boolean signin) { this.signin = signin; }
    public List<MissionAchievementData> getAchievementsList() { return achievementsList; }
}
