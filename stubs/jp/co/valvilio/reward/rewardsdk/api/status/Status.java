/*
 * Stand-in for the reward SDK's Status (the SDK is not served here): the state of its session.
 */
package jp.co.valvilio.reward.rewardsdk.api.status;

public enum Status {
    ONLINE, OFFLINE, APPCODEINVALID
}
