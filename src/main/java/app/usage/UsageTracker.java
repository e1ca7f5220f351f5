package app.usage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Counts the services received by sound, with the time of the last one.
 */
public abstract class UsageTracker {
    public static void onReceive(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("usage", Context.MODE_PRIVATE);
        prefs.edit()
                .putInt("receiveCount", prefs.getInt("receiveCount", 0) + 1)
                .putLong("lastReceive", System.currentTimeMillis())
                .apply();
    }
}
