/*
 * Pins the calendar's rules that need no screen: alarm times from AlarmScheduler, alarm-label
 * parsing in AlarmLabels, holiday names in DayLabels, and how FragMonthlyCalendar places a
 * campaign over several days. The alarm helper parses timed events in the default time zone and
 * all-day events in UTC. It passes both calendars, the value 17 and the value 5 to the scheduler,
 * and formats the result in local time.
 */
package jp.lanlebex.card.ui.calendar

import android.database.MatrixCursor
import jp.lanlebex.card.alarm.AlarmScheduler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/** The alarm-time and date rules of the calendar. */
@RunWith(RobolectricTestRunner::class)
class CalendarRulesTest {
    private val local = SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.JAPAN)
    private val utc = SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.JAPAN).apply { timeZone = TimeZone.getTimeZone("UTC") }

    /**
     * Returns "none" when calculateAlarmTime gives 0.
     */
    private fun alarm(event: String, trigger: String, allDay: Boolean = false): String {
        val utcCal = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        val localCal = Calendar.getInstance()
        // An all-day date is read as UTC, so it names the same calendar day in any zone the test
        // runs in.
        val time = (if (allDay) utc else local).parse(event)!!.time
        val base = AlarmScheduler.calculateBaseTime(allDay, 17, utcCal, localCal, time)
        val at = AlarmScheduler.calculateAlarmTime(17, utcCal, localCal, base, trigger, allDay, 5)
        return if (at == 0L) "none" else local.format(at)
    }

    @Test
    fun timedEventsRingBeforeTheirTimeAndDaysBeforeAtTheNotifyHour() {
        // Minute and hour triggers count back from the event time: 10:55 minus 5 minutes is 10:50,
        // and 10:55 minus 5 hours is 05:55. Day and month triggers land at 17:00 instead: one day
        // before 10/10 23:59 is 10/09 17:00, and lowercase "m" counts a month, so 12/31 becomes
        // 11/30 17:00. A text that is not a trigger gives no alarm.
        assertEquals("2013/10/10 10:50", alarm("2013/10/10 10:55", "-PT5M"))
        assertEquals("2013/10/10 05:55", alarm("2013/10/10 10:55", "-PT5H"))
        assertEquals("2013/10/09 17:00", alarm("2013/10/10 23:59", "-PT1D"))
        assertEquals("2013/11/30 17:00", alarm("2013/12/31 10:55", "-PT1m"))
        assertEquals("none", alarm("2013/12/31 10:55", "tomorrow"))
    }

    @Test
    fun allDayEventsCountFromTheirDateAtTheNotifyHour() {
        // All-day events count from the date at 17:00. -PT0M stays at 10/10 17:00, -PT5H goes back
        // to 12:00, and -PT9D goes back to 10/01 17:00.
        assertEquals("2013/10/10 17:00", alarm("2013/10/10 10:55", "-PT0M", allDay = true))
        assertEquals("2013/10/10 12:00", alarm("2013/10/10 10:55", "-PT5H", allDay = true))
        assertEquals("2013/10/01 17:00", alarm("2013/10/10 10:55", "-PT9D", allDay = true))
    }

    @Test
    fun onlyMinutesOrHoursBeforeAreATimeOfDayOnTheDay() {
        // Only a nonzero minute or hour trigger has a time of day. The empty trigger reads as "no
        // notification", and -PT3D reads as "3 days before".
        assertTrue(AlarmLabels.parse("-PT30M").hasTimeOfDay())
        assertFalse(AlarmLabels.parse("-PT0M").hasTimeOfDay())
        assertFalse(AlarmLabels.parse("-PT1D").isDayAlarm())
        assertEquals("通知なし", AlarmLabels.parse("").toText(true))
        assertEquals("3日前", AlarmLabels.parse("-PT3D").toText(true))
    }

    @Test
    fun holidaysIncludeMondayAndEquinoxHolidays() {
        // Months are zero-based. (2024, 0, 8) is 8 January, Coming of Age Day on a Monday. (2024,
        // 2, 20) is 20 March, the vernal equinox holiday, and 21 March has no label.
        assertEquals("成人の日", DayLabels.labelOf(2024, 0, 8))
        assertEquals("春分の日", DayLabels.labelOf(2024, 2, 20))
        assertEquals(null, DayLabels.labelOf(2024, 2, 21))
    }

    @Test
    fun aCampaignIsPlacedOnEveryDayItSpans() {
        val activity = org.robolectric.Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
        val month = FragMonthlyCalendar.newInstance(2024, 2)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, month).commitNow()

        // clear() zeroes every field first, so the time is exactly 4 March 2024 10:00 with no
        // leftover seconds or milliseconds.
        val start = Calendar.getInstance().apply { clear(); set(2024, 2, 4, 10, 0) }.timeInMillis
        val end = Calendar.getInstance().apply { clear(); set(2024, 2, 6, 10, 0) }.timeInMillis
        val row = MatrixCursor(CalendarDate.COLUMNS).apply {
            // The values follow CalendarDate.COLUMNS in order. The start and end times sit in the
            // sixth and seventh places.
            addRow(arrayOf(4, 0, "c1", 1L, 0, start, end, "Spring sale", "", 1, 77L, 0))
            moveToFirst()
        }
        month.placeEvent(CalendarEvent.fromCursor(row))

        // A day counts when getEventsFor returns a non-empty list for a date on that day of March.
        // The campaign from the 4th to the 6th must appear on exactly those three days.
        val days = (1..31).filter { d ->
            month.getEventsFor(CalendarDate.create(0, "x", true, 2024, 2, d, 0, 0, null, "", 0, 0L))!!.isNotEmpty()
        }
        assertEquals(listOf(4, 5, 6), days)
    }
}
