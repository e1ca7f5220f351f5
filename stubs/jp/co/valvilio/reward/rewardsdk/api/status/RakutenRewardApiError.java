/*
 * Stand-in for the reward SDK's RakutenRewardApiError (the SDK is not served here): why an API call failed.
 */
package jp.co.valvilio.reward.rewardsdk.api.status;

public enum RakutenRewardApiError {
    INVALID_ACTION_CODE, INVALID_APP_CODE, MISSION_REACHED_CAP, SDK_FEATURE_DISABLED, UNEXPECTED_ERROR, USER_NOT_CONSENT
}
