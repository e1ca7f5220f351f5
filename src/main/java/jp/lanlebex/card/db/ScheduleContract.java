package jp.lanlebex.card.db;

import android.net.Uri;

/**
 * The calendar's schedule: user events and coupon expiry dates. A query may carry
 * {@code ?year=&month=} (month 0-11) to get the events touching that month's six-week grid.
 */
public final class ScheduleContract {

    public static final Uri CONTENT_URI = Uri.parse("content://" + CalendarProvider.AUTHORITY + "/schedule");

    private ScheduleContract() {
    }

    /** Only schedule rows of a type that takes alarms can have an active alarm. */
    public static boolean isActive(int type, long scheduleId) {
        return scheduleId > 0 && (type == 3 || type == 5);
    }
}
