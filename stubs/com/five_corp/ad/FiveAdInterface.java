/*
 * Stand-in for the LINE Ads (FiveAd) SDK's FiveAdInterface (not served here): what every ad answers.
 */
package com.five_corp.ad;

public interface FiveAdInterface {
    String getSlotId();
    FiveAdState getState();
}
