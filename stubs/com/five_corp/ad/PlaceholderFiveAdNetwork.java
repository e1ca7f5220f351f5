/*
 * Part of the stand-in for the LINE Ads (FiveAd) SDK, which is not served here: its "ad network". Each
 * loadAdAsync is answered on the main looper with a placeholder video-reward ad, or with the error code a
 * test has set through failLoads().
 */
package com.five_corp.ad;

public final class PlaceholderFiveAdNetwork {
    private static FiveAdErrorCode failCode;
    private static int requests;

    private PlaceholderFiveAdNetwork() {}

    /** From now on every load fails with this code; null serves ads again. */
    public static void failLoads(FiveAdErrorCode code) { failCode = code; }

    public static int requestCount() { return requests; }

    public static void reset() {
        failCode = null;
        requests = 0;
    }

    static FiveAdErrorCode nextAnswer() {
        requests++;
        return failCode;
    }
}
