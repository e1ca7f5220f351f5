/*
 * Stand-in for the LINE Ads (FiveAd) SDK's FiveAdState (not served here).
 */
package com.five_corp.ad;

public enum FiveAdState {
    NOT_LOADED, LOADING, LOADED, SHOWING, CLOSED, ERROR
}
