package jp.lanlebex.jiriri;

import android.app.Activity;

/** App-wide steps the screens share. */
public final class AppUtil {

    private AppUtil() {
    }

    /**
     * Called with every permission answer. Remembers that the user has been asked, so a refusal
     * with "don't ask again" (no rationale to show) can be told from never having been asked.
     */
    public static void onPermissionsResult(Activity activity) {
        if (activity == null) return;
        activity.getSharedPreferences("PREF", 0).edit().putBoolean("permissionsAsked", true).apply();
    }
}
