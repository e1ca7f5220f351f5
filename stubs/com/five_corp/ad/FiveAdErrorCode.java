/*
 * Stand-in for the LINE Ads (FiveAd) SDK's FiveAdErrorCode (not served here): an error with its numeric
 * value.
 */
package com.five_corp.ad;

public enum FiveAdErrorCode {
    NETWORK_ERROR(1),
    NO_CACHED_AD(2),
    NO_FILL(3),
    BAD_APP_ID(4),
    STORAGE_ERROR(5),
    INTERNAL_ERROR(6),
    INVALID_STATE(7),
    BAD_SLOT_ID(8),
    SUPPRESSED(9),
    PLAYER_ERROR(10);

    public final int value;

    FiveAdErrorCode(int value) { this.value = value; }
}
