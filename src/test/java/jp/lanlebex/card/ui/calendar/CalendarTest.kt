/*
 * Walks the calendar's user flows under Robolectric: an event shown in today's cell, a card
 * dragged from the spread onto today opening the event form, an event edited from the day list, a
 * reservation for a card saved with a one-hour alarm, and a due alarm turning into a notification
 * that reopens the event. Before each test, click throttling is switched off and the shop,
 * cal_user and alarm tables are emptied, leaving a single shop row that matches card. Events are
 * written through EventWriter and read back through the ScheduleContract and AlarmContract content
 * URIs. Started activities are built by hand from their recorded intents.
 */
package jp.lanlebex.card.ui.calendar

import testsupport.unthrottleClicks
import android.app.Activity
import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import android.view.MotionEvent
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import jp.lanlebex.card.db.EventWriter
import jp.lanlebex.card.db.ScheduleContract
import jp.lanlebex.card.sdk.data.CardIdFactory
import jp.lanlebex.card.ui.dialog.ActivityDetailPagerDialogCommon
import jp.lanlebex.card.ui.dialog.ActivityDialogCommon
import jp.lanlebex.jiriri.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import java.util.Calendar
import java.util.concurrent.TimeUnit

/** The calendar's jobs: the month with its events, a card dragged onto a day, an event edited, a reservation made for a card with its alarm, an alarm ringing and its tap. */
@RunWith(RobolectricTestRunner::class)
class CalendarTest {
    private val app: Context = RuntimeEnvironment.getApplication()
    /**
     * Uses the same 1, 5 and 77 as the shop row inserted before each test, so this card resolves
     * to Cafe Lune.
     */
    private val card = CardIdFactory.create(1, 5, 77L)

    @Before
    fun storeCard() {
        unthrottleClicks()
        val db = jp.lanlebex.card.db.CalendarTables.open(app)
        // Clearing these tables keeps events, alarms and shops left by one test from showing up in
        // the next.
        listOf("shop", "cal_user", "alarm").forEach { db.execSQL("DELETE FROM $it") }
        db.execSQL(
            "INSERT INTO shop (cardType, cardId, shopCardSerialId, name, thumbnailUrl) VALUES (1, 5, 77, 'Cafe Lune', '')")
    }

    /**
     * Polls for up to ten seconds of real time (10_000_000_000 ns). Each round moves the main
     * looper 50 ms of fake time ahead and sleeps 10 ms of real time, so work on other threads can
     * also progress. The final assertion fails the test if the condition never held.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.nanoTime() + 10_000_000_000
        while (!done() && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
        assertTrue(done())
    }

    /**
     * Builds the event from the fields of cal, for the shop with serial 77.
     */
    private fun writeEvent(memo: String, cal: Calendar, trigger: String) {
        val e = CalendarDate.create(1, "ev-$memo", false, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
            cal.get(Calendar.DAY_OF_MONTH), cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), null, memo, 1, 77L)
        // The writer is opened before the write and closed after it.
        EventWriter(app).apply { open(); write(trigger, e); close() }
    }

    /**
     * The month grid has six week rows of seven cells. The cells in each row are tagged "0" to
     * "6". Index it / 7 picks the row and it % 7 picks the tag; for example, 17 gives week2 and
     * tag "3". Matching month as well as day keeps a cell with the same day number from another
     * month from being chosen.
     */
    private fun todayCell(activity: FragmentActivity): ViewDay {
        // The activity's first fragment hosts the month pages in its child fragment manager.
        val frag = activity.supportFragmentManager.fragments[0].childFragmentManager.fragments
            .filterIsInstance<FragMonthlyCalendar>().first()
        val today = Calendar.getInstance()
        val weeks = listOf(R.id.week0, R.id.week1, R.id.week2, R.id.week3, R.id.week4, R.id.week5)
        return (0 until 42).map { frag.requireView().findViewById<android.view.ViewGroup>(weeks[it / 7])!!
            .findViewWithTag<ViewDay>((it % 7).toString()) }
            .first { it.dayInfo.month == today.get(Calendar.MONTH) && it.dayInfo.day == today.get(Calendar.DAY_OF_MONTH) }
    }

    @Test
    fun monthShowsTheDaysEvents() {
        writeEvent("lunch", Calendar.getInstance(), "")
        val activity = Robolectric.buildActivity(ActivityCalendar::class.java, ActivityCalendar.createIntent(app)).setup().get()

        val cell = todayCell(activity)
        idleUntil { cell.eventList.isNotEmpty() }
        assertEquals(listOf("lunch"), cell.eventList.map { it.memo })
        assertEquals(app.getString(R.string.title_calendar), activity.title.toString())
    }

    @Test
    fun cardDraggedOntoADayOpensAReservationForIt() {
        val calendar = Robolectric.buildActivity(ActivityCalendar::class.java, ActivityCalendar.createIntent(app)).setup().get()
        val spread = calendar.findViewById<ViewCardSpreadForCalendar>(R.id.spread)!!
        // The spread must first show its one card, the shop row inserted before the test.
        idleUntil { spread.count == 1 }
        shadowOf(Looper.getMainLooper()).idle()

        // The drag starts 10 px above the spread's bottom edge, at x = 5, and moves 100 px up.
        val down = spread.height - 10f
        spread.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5f, down, 0))
        spread.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 5f, down - 100f, 0))

        val cell = todayCell(calendar)
        // The drop point is the centre of today's cell in the coordinates of the cell's
        // grandparent. For example, a 100x80 cell at screen position (300, 500) under a
        // grandparent at (0, 200) gives (350, 340).
        val month = IntArray(2).also { (cell.parent.parent as android.view.View).getLocationOnScreen(it) }
        val at = IntArray(2).also { cell.getLocationOnScreen(it) }
        val x = at[0] - month[0] + cell.width / 2f
        val y = at[1] - month[1] + cell.height / 2f
        val drop = calendar.findViewById<ViewCalendarDragDrop>(R.id.calendar)!!
        drop.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, y, 0))
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        drop.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0))
        shadowOf(Looper.getMainLooper()).idle()

        // single() also checks that the drop opened exactly one form.
        val edit = calendar.supportFragmentManager.fragments.filterIsInstance<FragEventEdit>().single()
        val today = Calendar.getInstance()
        // Calendar.MONTH is zero-based, so 1 is added; March (2) shows as "03".
        assertEquals(String.format("%04d/%02d/%02d", today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1,
            today.get(Calendar.DAY_OF_MONTH)), edit.requireView().findViewById<Button>(R.id.date)!!.text.toString())
    }

    @Test
    fun eventIsEditedFromTheDaysList() {
        writeEvent("lunch", Calendar.getInstance(), "")
        val calendar = Robolectric.buildActivity(ActivityCalendar::class.java, ActivityCalendar.createIntent(app)).setup().get()
        val cell = todayCell(calendar)
        idleUntil { cell.eventList.isNotEmpty() }
        cell.getChildAt(0).performClick()

        // Robolectric only records the started intent, so the day list is built from it here.
        val dayList = Robolectric.buildActivity(ActivityDetailPagerDialogCommon::class.java,
            shadowOf(calendar).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val row = dayList.supportFragmentManager.fragments.filterIsInstance<DiagFragEventList>().first()
            .requireView().findViewById<android.view.ViewGroup>(R.id.list)!!.getChildAt(0) as ViewEvent
        // The row's menu item 0 is "edit".
        row.onMenuItemClick(android.widget.PopupMenu(dayList, row).menu.add(0, 0, 0, R.string.cal_edit_event))
        shadowOf(Looper.getMainLooper()).idle()

        val edit = dayList.supportFragmentManager.fragments.filterIsInstance<FragEventEdit>().first()
        assertEquals("lunch", edit.requireView().findViewById<EditText>(R.id.memo)!!.text.toString())
        edit.requireView().findViewById<EditText>(R.id.memo)!!.setText("lunch at noon")
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        edit.requireView().findViewById<Button>(R.id.saveButton)!!.performClick()

        // Exactly one row must remain after the save, holding the new memo, so the edit changes
        // the event instead of adding a second one.
        idleUntil {
            app.contentResolver.query(ScheduleContract.CONTENT_URI, CalendarDate.COLUMNS, null, null, null)!!
                .use { it.count == 1 && it.moveToFirst() && it.getString(it.getColumnIndexOrThrow("eventBody")) == "lunch at noon" }
        }
    }

    @Test
    fun reservationForACardIsSavedWithItsAlarm() {
        val calendar = Robolectric.buildActivity(ActivityCalendar::class.java,
            ActivityCalendar.createIntentForCard(app, card)).setup().get()
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        // With the card intent, tapping today starts ActivityDialogCommon for a result instead of
        // the day list.
        todayCell(calendar).getChildAt(0).performClick()

        val started = shadowOf(calendar).nextStartedActivityForResult
        assertEquals(ActivityDialogCommon::class.java.name, started.intent.component!!.className)
        val dialogHost = Robolectric.buildActivity(ActivityDialogCommon::class.java, started.intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val edit = dialogHost.supportFragmentManager.fragments.filterIsInstance<FragEventEdit>().first()
        edit.requireView().findViewById<EditText>(R.id.memo)!!.setText("haircut")
        // the form's alarm: 1時間前 chosen (the fourth choice of a timed event) is what the form shows
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        edit.requireView().findViewById<android.view.View>(R.id.alarm)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        // The choice list belongs to the dialog the alarm button just opened.
        shadowOf(ShadowDialog.getLatestDialog().findViewById<ListView>(R.id.listViewChoice)).performItemClick(3)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("1時間前", edit.requireView().findViewById<TextView>(R.id.alarmTextOn)!!.text.toString())
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        edit.requireView().findViewById<Button>(R.id.saveButton)!!.performClick()

        // The form's save must already have set RESULT_OK on its host before the database write is
        // seen.
        assertEquals(Activity.RESULT_OK, shadowOf(dialogHost).resultCode)
        idleUntil {
            app.contentResolver.query(ScheduleContract.CONTENT_URI, CalendarDate.COLUMNS, "eventBody = 'haircut'", null, null)!!
                .use { it.count == 1 }
        }
        // The label "1 hour before" is stored as the trigger "-PT1H".
        val trigger = app.contentResolver.query(jp.lanlebex.card.db.AlarmContract.CONTENT_URI, arrayOf("trigger"), null, null, null)!!
            .use { it.moveToFirst(); it.getString(0) }
        assertEquals("-PT1H", trigger)
    }

    @Test
    fun alarmRingsAsANotificationOpeningTheEvent() {
        // The event is one hour ahead and its alarm 30 minutes before it, so saving it must
        // schedule exactly one alarm.
        val inAnHour = Calendar.getInstance().apply { add(Calendar.HOUR_OF_DAY, 1) }
        writeEvent("dentist", inAnHour, "-PT30M")
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        assertEquals(1, alarms.scheduledAlarms.size)

        // As if an hour had passed: the event is half an hour away and its alarm is due.
        jp.lanlebex.card.db.CalendarTables.open(app).execSQL("UPDATE cal_user SET startDate = startDate - 3600000")
        // Sending the alarm's PendingIntent by hand stands in for the alarm going off.
        alarms.peekNextScheduledAlarm()!!.operation!!.send()
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        idleUntil { notifications.allNotifications.isNotEmpty() }

        val n = notifications.allNotifications.single()
        // The title comes from the shop row and the text from the event's memo.
        assertEquals("Cafe Lune", shadowOf(n).contentTitle.toString())
        assertEquals("dentist", shadowOf(n).contentText.toString())
        // The tap opens ActivityCalendar with a CalendarArgEvent under "arg".
        val open = shadowOf(n.contentIntent).savedIntent
        assertEquals(ActivityCalendar::class.java.name, open.component!!.className)
        assertTrue(open.getSerializableExtra("arg") is CalendarArgEvent)
        // the tap opens the event: its day's list
        val calendar = Robolectric.buildActivity(ActivityCalendar::class.java, open).setup().get()
        // Given that intent, the calendar starts the event's day list by itself.
        idleUntil { shadowOf(calendar).peekNextStartedActivity() != null }
        val dayList = Robolectric.buildActivity(ActivityDetailPagerDialogCommon::class.java, shadowOf(calendar).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val row = dayList.supportFragmentManager.fragments.filterIsInstance<DiagFragEventList>().first()
            .requireView().findViewById<android.view.ViewGroup>(R.id.list)!!.getChildAt(0)
        assertEquals("dentist", row.findViewById<TextView>(R.id.title)!!.text.toString())
    }
}
