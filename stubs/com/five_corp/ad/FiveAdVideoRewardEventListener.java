/*
 * Stand-in for the LINE Ads (FiveAd) SDK's video-reward event listener (not served here): the events of a
 * video-reward ad while it shows.
 */
package com.five_corp.ad;

public interface FiveAdVideoRewardEventListener {
    void onFullScreenClose(FiveAdInterface ad);
    void onClick(FiveAdInterface ad);
    void onFullScreenOpen(FiveAdInterface ad);
    void onImpression(FiveAdInterface ad);
    void onPause(FiveAdInterface ad);
    void onViewError(FiveAdInterface ad, FiveAdErrorCode errorCode);
    void onPlay(FiveAdInterface ad);
    void onReward(FiveAdInterface ad);
    void onViewThrough(FiveAdInterface ad);
    void onStall(FiveAdInterface ad);
    void onRecover(FiveAdInterface ad);
}
