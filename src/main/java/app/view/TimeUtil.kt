package app.view

import java.util.Calendar
import java.util.TimeZone

/**
 * Dates the app keeps: rows store them as epoch milliseconds, server values that were never
 * converted come as epoch seconds.
 */
object TimeUtil {
    private const val SECONDS_LIMIT = 100_000_000_000L

    /** A value below 10^11 is read as seconds (before the year 5138), anything else as milliseconds. */
    @JvmStatic
    fun toMillis(time: Long): Long = if (time in 1 until SECONDS_LIMIT) time * 1000L else time

    /** The start of the Tokyo calendar day that [time] (milliseconds) falls in. */
    @JvmStatic
    fun truncateToDay(time: Long): Long = Calendar.getInstance(TimeZone.getTimeZone("Asia/Tokyo")).run {
        timeInMillis = time
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
        timeInMillis
    }
}
