/*
 * Holds build and debug flags plus one debug-only preference, whether debug toasts are shown,
 * stored in the "debugSetting" SharedPreferences file. As written, every flag returns false, so
 * reading the toast setting yields false and setting it only logs a Crashlytics breadcrumb and
 * returns.
 */
package jp.lanlebex.jiriri;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public abstract class DebugSettingsKt {
    public static final boolean isDebugMode(){
        return false;
    }

    public static final boolean isDevelopmentBuild(){
        return false;
    }

    public static final boolean isStagingBuild(){
        return false;
    }

    public static final boolean isLogEnabled(){
        return false;
    }

    public static final boolean isDebugToastShown(){       // デバッグ用トースト表示
        // The && short-circuit means preferences are read only in debug mode, and an unwritten key
        // reads as false.
        return isDebugMode() && MyApp.getInstance().getSharedPreferences("debugSetting", Context.MODE_PRIVATE).getBoolean("showDebugToast", false);
    }

    public static final void setDebugToastShown(boolean isShown){      // デバッグ用Toast表示をセットする
        if(!isDebugMode()) {
            FirebaseCrashlytics.getInstance().log("wrong called setIsToastShowForDebug!!!!!!!!");
            return;
        }
        SharedPreferences pref = MyApp.getInstance().getSharedPreferences("debugSetting", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = pref.edit();
        ed.putBoolean("showDebugToast", isShown);
        ed.apply();
    }
}
