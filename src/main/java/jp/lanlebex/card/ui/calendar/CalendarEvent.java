package jp.lanlebex.card.ui.calendar;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.widget.ImageView;

import java.util.Calendar;

/**
 * A schedule entry placed on the month grid, with its card thumbnail. A campaign (type 4) spans
 * to its end date.
 */
public class CalendarEvent extends CalendarDate {

    private static final long serialVersionUID = 1L;

    public int eventType;
    public long serialId;
    public String thumbnailUrl;
    public transient ImageView thumbnailView;
    public transient Bitmap thumbnail;
    public int labelType;
    public int labelId;

    private int endYear, endMonth, endDay;

    public static CalendarEvent fromCursor(Cursor c) {
        CalendarEvent e = new CalendarEvent();
        e.read(c);
        e.eventType = e.type;
        e.serialId = e.scheduleId;
        Calendar cal = calendarFor(e.allDay);
        cal.setTimeInMillis(e.endTime);
        e.endYear = cal.get(Calendar.YEAR);
        e.endMonth = cal.get(Calendar.MONTH);
        e.endDay = cal.get(Calendar.DAY_OF_MONTH);
        return e;
    }

    public int endYear() {
        return endYear;
    }

    public int endMonth() {
        return endMonth;
    }

    public int endDay() {
        return endDay;
    }

    /** The same schedule entry: same type and the same event id. */
    public boolean matches(CalendarDate date) {
        return date != null && type == date.type
                && (eventId != null ? eventId.equals(date.eventId) : scheduleId == date.scheduleId);
    }
}
