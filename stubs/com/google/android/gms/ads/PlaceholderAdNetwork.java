/*
 * Part of the stand-in for Google Mobile Ads (play-services-ads is not served here). This is the stand-in's
 * "ad network": every ad request is answered on the main looper with a plain placeholder ad (solid-colour
 * icon and image, fixed texts), or with a LoadAdError when a test has said so through failLoads(). A test
 * can also name the mediation adapter the placeholder reports, as a mediated (LINE, Pangle) ad would.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public final class PlaceholderAdNetwork {
    /** Error code of a request answered with no ad (AdRequest.ERROR_CODE_NO_FILL). */
    public static final int ERROR_CODE_NO_FILL = 3;

    private static Integer failCode;
    private static String mediationAdapter;
    private static int requests;

    private PlaceholderAdNetwork() {}

    /** From now on every request fails with this code; null serves ads again. */
    public static void failLoads(Integer code) { failCode = code; }

    /** The adapter class name the next placeholder ads report in their ResponseInfo (null: none). */
    public static void setMediationAdapter(String className) { mediationAdapter = className; }

    /** How many ad requests reached the network since the last reset(). */
    public static int requestCount() { return requests; }

    public static void reset() {
        failCode = null;
        mediationAdapter = null;
        requests = 0;
    }

    /** Answers one request on the main looper: onLoaded with a new ResponseInfo, or onFailed. */
    public static void answer(final Answer answer) {
        requests++;
        final Integer code = failCode;
        final ResponseInfo info = new ResponseInfo(mediationAdapter);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override public void run() {
                if (code != null) {
                    answer.onFailed(new LoadAdError(code, "placeholder ad network: no ad", MobileAds.ERROR_DOMAIN, info));
                } else {
                    answer.onLoaded(info);
                }
            }
        });
    }

    public interface Answer {
        void onLoaded(ResponseInfo info);
        void onFailed(LoadAdError error);
    }
}
