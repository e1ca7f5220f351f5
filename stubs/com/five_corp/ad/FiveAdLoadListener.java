/*
 * Stand-in for the LINE Ads (FiveAd) SDK's load listener (not served here).
 */
package com.five_corp.ad;

public interface FiveAdLoadListener {
    void onFiveAdLoad(FiveAdInterface ad);
    void onFiveAdLoadError(FiveAdInterface ad, FiveAdErrorCode errorCode);
}
