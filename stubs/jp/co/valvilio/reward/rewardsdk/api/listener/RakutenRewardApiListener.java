/*
 * Stand-in for the reward SDK's RakutenRewardApiListener (the SDK is not served here): the answer to one
 * API call.
 */
package jp.co.valvilio.reward.rewardsdk.api.listener;

import jp.co.valvilio.reward.rewardsdk.api.status.RakutenRewardApiError;

public interface RakutenRewardApiListener {
    void onSuccess();
    void onError(RakutenRewardApiError error);
}
