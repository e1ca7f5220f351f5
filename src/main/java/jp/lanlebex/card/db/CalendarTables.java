package jp.lanlebex.card.db;

import android.content.Context;

import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * The calendar's own tables in the card database: {@code cal_user} (events the user writes) and
 * {@code alarm} (one row per alarmed schedule target), and the schedule that joins the user
 * events with the coupons' expiry dates.
 */
public final class CalendarTables {

    private CalendarTables() {
    }

    /** The schedule's rows, one per event, with the columns CalendarDate reads. */
    public static final String SCHEDULE =
            "SELECT 5 AS eventType, category AS eventCategory, eventId, _id AS eventRowId,"
            + " allDay AS isAllDay, startDate AS eventDateStart, startDate AS eventDateEnd,"
            + " title AS eventTitle, memo AS eventBody, cardType, shopCardSerialId, 1 AS editable"
            + " FROM cal_user"
            + " UNION ALL"
            + " SELECT 3, 0, CAST(c.couponSerialId AS TEXT), c.couponSerialId, 0, c.availableEndDate,"
            + " c.availableEndDate, c.name, c.message1, s.cardType, c.shopCardSerialId, 0"
            + " FROM coupon c JOIN shop s ON s.shopCardSerialId = c.shopCardSerialId"
            + " WHERE c.availableEndDate > 0";

    public static SupportSQLiteDatabase open(Context context) {
        SupportSQLiteDatabase db = CardDatabase.getInstance(context).getOpenHelper().getWritableDatabase();
        db.execSQL("CREATE TABLE IF NOT EXISTS cal_user (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " eventId TEXT UNIQUE, category INTEGER, allDay INTEGER, startDate INTEGER,"
                + " title TEXT, memo TEXT, cardType INTEGER, shopCardSerialId INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS alarm (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " targetType INTEGER, targetLongId INTEGER, targetStrId TEXT, trigger TEXT,"
                + " active INTEGER, rung INTEGER DEFAULT 0)");
        return db;
    }
}
