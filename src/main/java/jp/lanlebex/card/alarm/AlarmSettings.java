package jp.lanlebex.card.alarm;

import android.content.Context;
import android.content.SharedPreferences;

import jp.lanlebex.card.server.ServerHandler;

/**
 * The hour of day (0-23) at which day-based calendar alarms ring.
 */
public final class AlarmSettings {

    private static final String PREFS = "alarmSettings";
    private static final String KEY_NOTIFY_HOUR = "notifyHour";
    private static final int DEFAULT_NOTIFY_HOUR = 17;

    private AlarmSettings() {
    }

    public static int getNotifyHour(Context context) {
        return prefs(context).getInt(KEY_NOTIFY_HOUR, DEFAULT_NOTIFY_HOUR);
    }

    /** Saves the hour (0-23) and sets the alarms again, as their ring times depend on it. */
    public static void setNotifyHour(Context context, int hour) {
        prefs(context).edit().putInt(KEY_NOTIFY_HOUR, hour).apply();
        final Context app = context.getApplicationContext();
        ServerHandler.handler.post(() -> AlarmScheduler.startAlarmProcess(app));
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
