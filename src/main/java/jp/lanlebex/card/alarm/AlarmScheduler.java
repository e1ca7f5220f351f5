/*
 * Reads every active alarm joined to its schedule entry and turns each trigger into a ring time.
 * It then files each alarm as rung, due or pending. startAlarmProcess shows each due alarm, marks
 * it rung so it is shown once, and points one wake-up broadcast at the earliest pending alarm.
 * AlarmReceiver turns that broadcast back into startAlarmProcess. set arms a separate one-off
 * alarm whose intent carries its own display data.
 */
package jp.lanlebex.card.alarm;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.Calendar;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.lanlebex.card.db.CalendarTables;
import jp.lanlebex.card.db.CardDatabase2;
import jp.lanlebex.card.sdk.data.CardIdFactory;
import jp.lanlebex.card.ui.calendar.ActivityCalendar;
import jp.lanlebex.jiriri.R;

/**
 * Works out when the schedule's alarms ring, rings the due ones as notifications and wakes up for
 * the next one.
 * <p>
 * A trigger "-PT&lt;n&gt;M" or "-PT&lt;n&gt;H" rings n minutes or hours before the entry's time; "-PT&lt;n&gt;D"
 * and "-PT&lt;n&gt;m" ring n days or months before its date, at the notification hour. An all-day
 * entry (kept as the UTC midnight of its date) counts from its date at the notification hour.
 */
public final class AlarmScheduler {

    static final String CHANNEL_ID = "calendar";

    /**
     * "M" is minutes and "m" is months, told apart only by case; anything else fails to match.
     */
    private static final Pattern TRIGGER = Pattern.compile("^-PT(\\d+)([MHDm])$");

    /**
     * The target type picks the entry's eventType (3 to 5, 1 to 3, 2 to 4). User events then match
     * on their string eventId and the rest on the row id. Other types give -1, which no schedule
     * row has. loadAlarmList reads the columns by index, so their order matters.
     */
    private static final String ALARMS =
            "SELECT a._id, a.trigger, a.rung, a.targetStrId, e.eventType, e.eventCategory, e.eventRowId,"
            + " e.isAllDay, e.eventDateStart, e.eventTitle, e.eventBody, e.cardType, e.shopCardSerialId"
            + " FROM alarm a JOIN (" + CalendarTables.SCHEDULE + ") e"
            + " ON e.eventType = CASE a.targetType WHEN 3 THEN 5 WHEN 1 THEN 3 WHEN 2 THEN 4 ELSE -1 END"
            + " AND ((a.targetType = 3 AND e.eventId = a.targetStrId)"
            + " OR (a.targetType <> 3 AND e.eventRowId = a.targetLongId))"
            + " WHERE a.active = 1";

    private AlarmScheduler() {
    }

    /** The time alarms count from: the event's time, or for a UTC (all-day) date that date at the alarm hour. */
    public static long calculateBaseTime(boolean isUtcEvent, int alarmHour, Calendar utcCal, Calendar localCal, long eventTime) {
        if (!isUtcEvent) {
            return eventTime;
        }
        // An all-day date is stored as UTC midnight, so it is read in UTC and rebuilt as the same
        // date in the local zone at alarmHour. clear() drops leftover milliseconds from the shared
        // Calendar.
        utcCal.setTimeInMillis(eventTime);
        localCal.clear();
        localCal.set(utcCal.get(Calendar.YEAR), utcCal.get(Calendar.MONTH), utcCal.get(Calendar.DAY_OF_MONTH), alarmHour, 0, 0);
        return localCal.getTimeInMillis();
    }

    /** The ring time for a trigger, or 0 for a trigger that is not one. */
    public static long calculateAlarmTime(int alarmHour, Calendar utcCal, Calendar localCal, long baseTime,
                                          String trigger, boolean isUtcEvent, int eventType) {
        if (TextUtils.isEmpty(trigger)) return 0;
        Matcher m = TRIGGER.matcher(trigger);
        if (!m.matches()) return 0;
        int n = Integer.parseInt(m.group(1));
        switch (m.group(2).charAt(0)) {
            case 'M':
                // The long constant makes the product long: "-PT30M" is base minus 1,800,000 ms,
                // and "-PT2H" is base minus 7,200,000 ms.
                return baseTime - n * 60_000L;
            case 'H':
                return baseTime - n * 3_600_000L;
            default:
                // Days and months step back on the local calendar, then the time is forced to
                // alarmHour:00. With hour 17, "-PT1D" on a 09:30 event rings at 17:00 the day
                // before.
                localCal.setTimeInMillis(baseTime);
                localCal.add(m.group(2).equals("D") ? Calendar.DAY_OF_MONTH : Calendar.MONTH, -n);
                localCal.set(Calendar.HOUR_OF_DAY, alarmHour);
                localCal.set(Calendar.MINUTE, 0);
                localCal.set(Calendar.SECOND, 0);
                localCal.set(Calendar.MILLISECOND, 0);
                return localCal.getTimeInMillis();
        }
    }

    public static AlarmList loadAlarmList(Context context) {
        AlarmList list = new AlarmList();
        int hour = AlarmSettings.getNotifyHour(context);
        Calendar utcCal = Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC"));
        Calendar localCal = Calendar.getInstance();
        long now = System.currentTimeMillis();
        Cursor c = CalendarTables.open(context).query(ALARMS);
        try {
            while (c.moveToNext()) {
                String trigger = c.getString(1);
                boolean allDay = c.getInt(7) != 0;
                int type = c.getInt(4);
                long eventTime = c.getLong(8);
                long base = calculateBaseTime(allDay, hour, utcCal, localCal, eventTime);
                long alarmTime = calculateAlarmTime(hour, utcCal, localCal, base, trigger, allDay, type);
                // An empty or unmatched trigger yields 0, and that alarm goes into no list.
                if (alarmTime == 0) continue;

                AlarmEntry e = new AlarmEntry(c.getLong(0), c.getLong(6), c.getLong(12), alarmTime, eventTime, true);
                e.adjustedEventTime = base;
                e.trigger = trigger;
                e.targetStrId = c.getString(3);
                String shop = CardDatabase2.getCardName(context, CardIdFactory.create(c.getInt(11), c.getLong(12)));
                // setDisplayInfo stores its third argument as title, so the notification's title
                // is the card name. The text is the body for user events (type 5) and the entry
                // title otherwise.
                String title = type == 5 ? c.getString(10) : c.getString(9);
                e.setDisplayInfo(type, c.getInt(5), shop, title);

                // A rung alarm stays rung. An unrung one whose time has passed, even one missed
                // while off, is due.
                if (c.getInt(2) != 0) {
                    list.getRungAlarms().add(e);
                } else if (alarmTime <= now) {
                    list.getDueAlarms().add(e);
                } else {
                    list.getPendingAlarms().add(e);
                }
            }
        } finally {
            c.close();
        }
        // This order lets getCurrentAlarm return the earliest pending alarm.
        Collections.sort(list.getPendingAlarms(), (a, b) -> Long.compare(a.getAlarmTime(), b.getAlarmTime()));
        return list;
    }

    /** Rings the due alarms (each once) and sets the wake-up for the next one. */
    public static void startAlarmProcess(Context context) {
        AlarmList list = loadAlarmList(context);
        SupportSQLiteDatabase db = CalendarTables.open(context);
        for (AlarmEntry e : list.getDueAlarms()) {
            notify(context, e);
            ContentValues v = new ContentValues();
            v.put("rung", 1);
            // Setting rung = 1 makes the next load file this alarm as rung, so it is not shown
            // again.
            db.update("alarm", SQLiteDatabase.CONFLICT_NONE, v, "_id = ?", new Object[]{e.getAlarmId()});
        }
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Request code 0 and no extras send AlarmReceiver down the schedule path.
        // FLAG_UPDATE_CURRENT reuses one PendingIntent, so set or cancel replaces the single
        // wake-up.
        PendingIntent wakeUp = PendingIntent.getBroadcast(context, 0, new Intent(context, AlarmReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmEntry next = list.getCurrentAlarm();
        if (next != null) {
            // AlarmManager.set is inexact on newer Android, so the wake-up may lag; due is judged
            // by the clock at load.
            am.set(AlarmManager.RTC_WAKEUP, next.getAlarmTime(), wakeUp);
        } else {
            am.cancel(wakeUp);
        }
    }

    /** Sets one alarm to ring at its time, apart from the schedule's. */
    public static void set(Context context, AlarmEntry entry) {
        // The alarmId extra makes the receiver ring this entry without the database, so display
        // data travels in the intent.
        Intent intent = new Intent(context, AlarmReceiver.class)
                .putExtra("alarmId", entry.getAlarmId())
                .putExtra("targetId", entry.getTargetId())
                .putExtra("eventType", entry.getEventType())
                .putExtra("title", entry.getTitle())
                .putExtra("body", entry.getBody())
                .putExtra("eventTime", entry.getEventTime());
        // The alarm id as request code keeps each one-off alarm's PendingIntent distinct.
        PendingIntent pi = PendingIntent.getBroadcast(context, (int) entry.getAlarmId(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.set(AlarmManager.RTC_WAKEUP, entry.getAlarmTime(), pi);
    }

    /** The alarm's notification; a tap opens the calendar on its entry. */
    static void notify(Context context, AlarmEntry e) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist from API 26; re-creating an existing id adds no second channel.
        if (Build.VERSION.SDK_INT >= 26) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.title_calendar), NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent open = ActivityCalendar.createIntentForEvent(context, e.getEventType(), e.getTargetId(),
                e.targetStrId != null ? e.targetStrId : "");
        PendingIntent pi = PendingIntent.getActivity(context, (int) e.getAlarmId(), open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification n = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(TextUtils.isEmpty(e.getTitle()) ? context.getString(R.string.title_calendar) : e.getTitle())
                .setContentText(e.getBody())
                .setWhen(e.getEventTime())
                .setContentIntent(pi)
                .setAutoCancel(true)
                .build();
        // The alarm id as notification id makes a repeat for the same alarm replace the shown one.
        nm.notify((int) e.getAlarmId(), n);
    }
}
