/*
 * Drives ActivityCardCreateDetail directly with Robolectric. The form is opened either from draft
 * values through createIntent or from a row inserted into the shop table through
 * createIntentForCard. save clicks the form's save button, builds the ActivityComm it started from
 * that intent, waits for it to finish and hands its result code and intent back to the form.
 * Outcomes are read back with SQL from CalendarTables, which clean empties of shop and shopImage
 * before each test so counts see only that test's rows.
 */
package jp.lanlebex.card.ui.cardcreate

import testsupport.unthrottleClicks
import android.app.Activity
import android.content.Context
import android.os.Looper
import android.widget.EditText
import jp.lanlebex.card.db.CalendarTables
import jp.lanlebex.card.sdk.data.CardIdFactory
import jp.lanlebex.card.ui.ActivityComm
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
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import java.util.concurrent.TimeUnit

/** The detailed card form: a new card saved from the draft, its place confirmed on the map screen; a stored card edited. */
@RunWith(RobolectricTestRunner::class)
class CardCreateDetailTest {
    private val app: Context = RuntimeEnvironment.getApplication()

    @Before
    fun clean() {
        unthrottleClicks()
        val db = CalendarTables.open(app)
        listOf("shop", "shopImage").forEach { db.execSQL("DELETE FROM $it") }
    }

    private fun idleUntil(done: () -> Boolean) {
        // 10_000_000_000 ns is a 10-second limit in real time.
        val end = System.nanoTime() + 10_000_000_000
        while (!done() && System.nanoTime() < end) {
            // Each round moves the main looper on 50 ms and then sleeps 10 ms of real time so work
            // on other threads can post back. The assertion after the loop fails the test on a
            // timeout.
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
        assertTrue(done())
    }

    /**
     * Every column is read as a string, so a REAL such as 35.5 comes back as "35.5" and an integer
     * color as its decimal digits.
     */
    private fun row(sql: String): List<String?> = CalendarTables.open(app).query(sql).use { c ->
        c.moveToFirst(); (0 until c.columnCount).map { c.getString(it) } }

    /** Runs the save the form started and hands its result back. */
    private fun save(form: Activity) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        form.findViewById<android.view.View>(R.id.save)!!.performClick()
        // The form starts Comm for a result. Robolectric does not run that activity by itself, so
        // the test builds it from the recorded intent.
        val started = shadowOf(form).nextStartedActivityForResult
        assertEquals(ActivityComm::class.java.name, started.intent.component!!.className)
        val comm = Robolectric.buildActivity(ActivityComm::class.java, started.intent).setup().get()
        idleUntil { comm.isFinishing }
        // Delivers Comm's result code and intent to the form as its activity result.
        shadowOf(form).receiveResult(started.intent, shadowOf(comm).resultCode, shadowOf(comm).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun newCardFromTheDraftIsSaved() {
        val form = Robolectric.buildActivity(ActivityCardCreateDetail::class.java, ActivityCardCreateDetail.createIntent(
            app, null, "Bakery", "03-1234-5678", null, "", LatLngFormatter.parse("35.5,139.25"), null,
            0xFFFFFFFFL, 0xFF000000L, 0L, 0L)).setup().get()
        form.findViewById<EditText>(R.id.memo)!!.setText("open 7-19")

        save(form)

        // The latitude and longitude come from the parsed "35.5,139.25".
        assertEquals(listOf("Bakery", "03-1234-5678", "open 7-19", "35.5", "139.25", "4294967295"),
            row("SELECT name, tel, freeSpace, lat, lon, imageBackgroundColor FROM shop WHERE cardType = 1"))
        assertTrue(form.isFinishing)
        assertTrue(shadowOf(form).resultIntent.getSerializableExtra("result") is CreateCancelResult)
    }

    @Test
    fun mapLocatorConfirmsThePlaceAndReturnsToTheForm() {
        val form = Robolectric.buildActivity(ActivityCardCreateDetail::class.java, ActivityCardCreateDetail.createIntent(
            app, null, "Bakery", null, "東京都千代田区丸の内1丁目", null, LatLngFormatter.parse("35.68,139.76"), null,
            0L, 0L, 0L, 0L)).setup().get()

        form.findViewById<android.view.View>(R.id.mapButton)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The map button replaces the form fragment with FragMapLocator as the only fragment.
        assertTrue(form.supportFragmentManager.fragments.single() is FragMapLocator)
        assertEquals("決定", form.findViewById<android.widget.TextView>(R.id.okButton)!!.text.toString())
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        form.findViewById<android.view.View>(R.id.addressLayout)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // Clicking the address layout brings FragShopCreate back, with the draft address still
        // shown.
        assertTrue(form.supportFragmentManager.fragments.single() is FragShopCreate)
        assertEquals("東京都千代田区丸の内1丁目", form.findViewById<android.widget.TextView>(R.id.address)!!.text.toString())
    }

    @Test
    fun storedCardIsEdited() {
        // The values 1, 4 and 40 are the same ones CardIdFactory.create is given below, so the
        // form opens this row.
        CalendarTables.open(app).execSQL("INSERT INTO shop (cardType, cardId, shopCardSerialId, name, tel, lat, lon)" +
            " VALUES (1, 4, 40, 'Cafe', '011', 35.0, 139.0)")
        val form = Robolectric.buildActivity(ActivityCardCreateDetail::class.java,
            ActivityCardCreateDetail.createIntentForCard(app, CardIdFactory.create(1, 4, 40L))).setup().get()
        val name = form.findViewById<EditText>(R.id.name)!!
        assertEquals("Cafe", name.text.toString())

        name.setText("Cafe Lune")
        save(form)

        // A COUNT(*) of 1 shows the edit updated the stored row instead of adding a second one.
        assertEquals(listOf("Cafe Lune", "011", "1"), row("SELECT name, tel, COUNT(*) FROM shop"))
    }
}
