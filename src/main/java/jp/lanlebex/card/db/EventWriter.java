/*
 * Saves one user event and its alarm straight into the calendar tables. Call open() before write()
 * so the database handle is set, then close() afterwards. write() replaces the event row, swaps
 * its alarm row and notifies schedule observers. close() drops the handle and starts alarm
 * processing.
 */
package jp.lanlebex.card.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import androidx.sqlite.db.SupportSQLiteDatabase;

import jp.lanlebex.card.alarm.AlarmScheduler;
import jp.lanlebex.card.ui.calendar.CalendarDate;

/**
 * Writes a user event (with its alarm) into the calendar tables, then reschedules the alarms.
 */
public class EventWriter {

    private final Context context;
    private SupportSQLiteDatabase db;

    public EventWriter(Context context) {
        this.context = context.getApplicationContext();
    }

    public void open() {
        db = CalendarTables.open(context);
    }

    /** Saves the event under its event id (replacing an earlier save); an empty trigger removes its alarm. */
    public void write(String trigger, CalendarDate entry) {
        ContentValues v = new ContentValues();
        v.put("eventId", entry.eventId);
        v.put("category", entry.category);
        v.put("allDay", entry.allDay ? 1 : 0);
        v.put("startDate", entry.getStartTime());
        v.put("title", entry.itemTitle);
        v.put("memo", entry.memo);
        v.put("cardType", entry.cardIdPart1);
        v.put("shopCardSerialId", entry.cardIdPart2);
        db.insert("cal_user", SQLiteDatabase.CONFLICT_REPLACE, v);

        // The event's old alarm is deleted whatever the trigger, so a save never adds a second
        // alarm row for the same event. An empty or null trigger leaves the event with none.
        db.delete("alarm", "targetType = 3 AND targetStrId = ?", new Object[]{entry.eventId});
        if (!TextUtils.isEmpty(trigger)) {
            ContentValues a = new ContentValues();
            // Target type 3 with the event's string id is the key the delete above matches. The
            // long id is unused here and set to 0.
            a.put("targetType", 3);
            a.put("targetLongId", 0L);
            a.put("targetStrId", entry.eventId);
            a.put("trigger", trigger);
            a.put("active", 1);
            a.put("rung", 0);
            db.insert("alarm", SQLiteDatabase.CONFLICT_NONE, a);
        }
        // Observers of the schedule URI hear of the change, because these writes go to the
        // database directly.
        context.getContentResolver().notifyChange(ScheduleContract.CONTENT_URI, null);
    }

    /**
     * Alarms are rescheduled here, once after any number of writes, not inside write().
     */
    public void close() {
        db = null;
        AlarmScheduler.startAlarmProcess(context);
    }
}
