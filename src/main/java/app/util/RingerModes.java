/*
 * Maps the three AudioManager ringer-mode constants to short lowercase names for logs.
 */
package app.util;

import android.media.AudioManager;

/**
 * Names an AudioManager ringer mode for diagnostic output.
 */
public abstract class RingerModes {
    public static String describe(int mode) {
        switch (mode) {
            case AudioManager.RINGER_MODE_SILENT:
                return "silent";
            case AudioManager.RINGER_MODE_VIBRATE:
                return "vibrate";
            case AudioManager.RINGER_MODE_NORMAL:
                return "normal";
            default:
                // Any other value stays visible as its number; for example, 7 gives "unknown(7)".
                return "unknown(" + mode + ")";
        }
    }
}
