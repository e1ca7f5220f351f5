/*
 * Formats how long ago a timestamp was. Under a day it counts minutes or hours by elapsed time;
 * after that it counts days from local midnight, then shows a short date, adding the year past 365
 * days. Texts come from string resources, with the count as an argument.
 */
package app.ui;

import android.content.Context;
import android.text.format.DateUtils;

import java.util.Calendar;
import java.util.GregorianCalendar;

import jp.lanlebex.jiriri.R;

public abstract class RelativeTime {
    public static String formatRelativeTime(Context context, long now, long time) {
        String relativeTime = "";
        long duration = now - time;
        // A future time gives a negative duration and so also reads as now.
        if (duration < 60_000) {
            relativeTime = context.getString(R.string.dateformat_now);
        } else if (duration < 60 * 60 * 1000) {
            long n = duration / 60_000;
            // Here n is at least 1, so the singular form means exactly one minute; the hour branch
            // works the same way.
            if (n <= 1) {
                relativeTime = context.getString(R.string.dateformat_min_singular, n);
            } else {
                relativeTime = context.getString(R.string.dateformat_min_plural, n);
            }
        } else if (duration < 24 * 60 * 60 * 1000) {
            long n = duration / (60 * 60 * 1000);
            if (n <= 1) {
                relativeTime = context.getString(R.string.dateformat_hour_singular, n);
            } else {
                relativeTime = context.getString(R.string.dateformat_hour_plural, n);
            }
        } else {
            // Subtracting 1 ms places a time exactly at midnight in the day that midnight begins.
            // Yesterday at 00:00 gives 24h - 1ms, so n = 0 and it reads "yesterday". Two days ago
            // at 10:00 gives 38h - 1ms, so n = 1 and it shows 2 days.
            long sinceStartOfToday = startOfToday() - time - 1;
            if (sinceStartOfToday < (7 * 24 * 60 * 60 * 1000)) {
                long n = sinceStartOfToday / (24 * 60 * 60 * 1000);
                if (n <= 0) {
                    relativeTime = context.getString(R.string.dateformat_yesterday);
                } else {
                    relativeTime = context.getString(R.string.dateformat_day_plural, n + 1);
                }
            } else if (sinceStartOfToday < (365L * 24 * 60 * 60 * 1000)) {
                int formatFlags = DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL;
                relativeTime = DateUtils.formatDateTime(context, time, formatFlags);
            } else {
                int formatFlags = DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_ABBREV_ALL;
                relativeTime = DateUtils.formatDateTime(context, time, formatFlags);
            }
        }

        return relativeTime;
    }

    private static long startOfToday() {
        Calendar cal = new GregorianCalendar();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime().getTime();
    }

}
