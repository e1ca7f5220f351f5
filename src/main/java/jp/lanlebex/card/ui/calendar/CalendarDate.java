/*
 * Builds schedule entries either from a database cursor (fromCursor, then read) or from a user's
 * edit (create). Both paths end in setTimes, which splits the start instant into year, month, day,
 * hour and minute. setTimes reads in UTC for all-day entries and in the default zone otherwise,
 * and the getters return those parts. Several fields mirror one another (category and subType, the
 * cardIdPart fields and cardKind/cardNumber, the target fields and the ids), so either name reads
 * the same value. Instances are Serializable and travel in fragment arguments.
 */
package jp.lanlebex.card.ui.calendar;

import android.database.Cursor;

import java.io.Serializable;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * One schedule entry: a user event (type 5) or a card item's date (1 stamp expiry, 2 point
 * expiry, 3 coupon expiry, 4 campaign). All-day entries are kept as the UTC midnight of their
 * date, timed entries as local time. Months are 0-11.
 */
public class CalendarDate implements Serializable {

    /**
     * Fixed so a serialized entry read back by this class passes the version check.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The same column names read() asks for; because read uses getColumnIndexOrThrow, a cursor
     * without any of them throws IllegalArgumentException.
     */
    public static final String[] COLUMNS = {
            "eventType", "eventCategory", "eventId", "eventRowId", "isAllDay", "eventDateStart",
            "eventDateEnd", "eventTitle", "eventBody", "cardType", "shopCardSerialId", "editable"
    };

    public int type;
    public int subType;
    public int category;
    public String eventId;
    public long scheduleId;
    public boolean allDay;
    public String itemTitle;
    public String memo;
    public int cardKind;
    public long cardNumber;
    public int cardIdPart1;
    public long cardIdPart2;
    /**
     * The alarm target: DiagFragEventList maps targetType through ViewAlarm.toTargetType and keys
     * alarm rows by targetId or targetStrId.
     */
    public int targetType;
    public long targetId;
    public String targetStrId;
    public long targetSubId;
    public boolean menuEnabled;

    /**
     * Protected so CalendarEvent can split endTime into its own end date.
     */
    protected long startTime;
    protected long endTime;
    private int year, month, day, hour, minute;

    /** A new or edited user event (type 5). */
    public static CalendarDate create(int category, String eventId, boolean allDay, int year, int month, int day,
                                      int hour, int minute, String title, String memo, int cardIdPart1, long cardIdPart2) {
        CalendarDate d = new CalendarDate();
        d.type = 5;
        d.subType = category;
        d.category = category;
        d.eventId = eventId;
        d.allDay = allDay;
        d.itemTitle = title;
        d.memo = memo;
        d.cardKind = cardIdPart1;
        d.cardNumber = cardIdPart2;
        d.cardIdPart1 = cardIdPart1;
        d.cardIdPart2 = cardIdPart2;
        d.targetType = 5;
        d.targetStrId = eventId;
        d.targetSubId = cardIdPart2;
        d.menuEnabled = true;
        // clear() zeroes seconds and milliseconds, so the instant is exactly on the minute, or on
        // midnight when all-day: (2024, 2, 5) all-day is 2024-03-05 00:00 UTC.
        Calendar cal = calendarFor(allDay);
        cal.clear();
        if (allDay) {
            cal.set(year, month, day);
        } else {
            cal.set(year, month, day, hour, minute);
        }
        // A user event gets no span: start and end are the same instant.
        d.setTimes(cal.getTimeInMillis(), cal.getTimeInMillis());
        return d;
    }

    public static CalendarDate fromCursor(Cursor c) {
        CalendarDate d = new CalendarDate();
        d.read(c);
        return d;
    }

    /**
     * Protected so CalendarEvent can reuse it and then add its own fields.
     */
    protected void read(Cursor c) {
        type = c.getInt(c.getColumnIndexOrThrow("eventType"));
        subType = c.getInt(c.getColumnIndexOrThrow("eventCategory"));
        category = subType;
        eventId = c.getString(c.getColumnIndexOrThrow("eventId"));
        scheduleId = c.getLong(c.getColumnIndexOrThrow("eventRowId"));
        allDay = c.getInt(c.getColumnIndexOrThrow("isAllDay")) != 0;
        itemTitle = c.getString(c.getColumnIndexOrThrow("eventTitle"));
        memo = c.getString(c.getColumnIndexOrThrow("eventBody"));
        cardKind = c.getInt(c.getColumnIndexOrThrow("cardType"));
        cardNumber = c.getLong(c.getColumnIndexOrThrow("shopCardSerialId"));
        cardIdPart1 = cardKind;
        cardIdPart2 = cardNumber;
        menuEnabled = c.getInt(c.getColumnIndexOrThrow("editable")) != 0;
        targetType = type;
        targetId = scheduleId;
        targetStrId = eventId;
        targetSubId = cardNumber;
        // Comes last because setTimes picks its time zone from allDay, which must already be read.
        setTimes(c.getLong(c.getColumnIndexOrThrow("eventDateStart")), c.getLong(c.getColumnIndexOrThrow("eventDateEnd")));
    }

    /**
     * UTC for all-day entries keeps the stored date fixed on every device: UTC midnight of
     * 2024-03-05 read in a UTC-5 zone would come out as March 4.
     */
    static Calendar calendarFor(boolean allDay) {
        return allDay ? Calendar.getInstance(TimeZone.getTimeZone("UTC")) : Calendar.getInstance();
    }

    /**
     * Only the start is split into parts; the end stays as milliseconds.
     */
    private void setTimes(long start, long end) {
        startTime = start;
        endTime = end;
        Calendar cal = calendarFor(allDay);
        cal.setTimeInMillis(start);
        year = cal.get(Calendar.YEAR);
        month = cal.get(Calendar.MONTH);
        day = cal.get(Calendar.DAY_OF_MONTH);
        hour = cal.get(Calendar.HOUR_OF_DAY);
        minute = cal.get(Calendar.MINUTE);
    }

    public long getStartTime() {
        return startTime;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    /**
     * Same values as getYear, getMonth and getDay.
     */
    public int year() {
        return year;
    }

    public int month() {
        return month;
    }

    public int day() {
        return day;
    }
}
