package jp.lanlebex.card.db;

import android.net.Uri;

/**
 * Alarms: targetType (0 stamp/point, 1 coupon, 2 campaign, 3 user event), targetLongId or
 * targetStrId, trigger ("-PT<n><M|H|D|m>"), active, rung. Inserting replaces the target's alarm.
 */
public final class AlarmContract {

    public static final Uri CONTENT_URI = Uri.parse("content://" + CalendarProvider.AUTHORITY + "/alarm");

    private AlarmContract() {
    }
}
