/*
 * Stand-in for the reward SDK's MissionAchievementData (the SDK is not served here): a mission achieved by
 * an action, worth its points until claimed.
 */
package jp.co.valvilio.reward.rewardsdk.api.data;

public class MissionAchievementData {
    private final String action;
    private final int point;
    private boolean claimed;

    public MissionAchievementData(String action, int point) {
        this.action = action;
        this.point = point;
    }

    public String getAction() { return action; }
    public int getPoint() { return point; }
    public boolean isClaimed() { return claimed; }

    public void claim() { claimed = true; }
}
