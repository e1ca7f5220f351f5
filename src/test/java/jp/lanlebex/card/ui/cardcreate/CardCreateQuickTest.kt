package jp.lanlebex.card.ui.cardcreate

import testsupport.unthrottleClicks
import android.content.Context
import android.os.Looper
import android.widget.EditText
import jp.lanlebex.card.db.CalendarTables
import jp.lanlebex.card.ui.ActivityComm
import jp.lanlebex.jiriri.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import java.util.concurrent.TimeUnit

/** Quick card creation: a name typed on the card, saved, and the popup closes. */
@RunWith(RobolectricTestRunner::class)
class CardCreateQuickTest {
    private val app: Context = RuntimeEnvironment.getApplication()

    @Test
    fun namedCardIsSavedAndThePopupCloses() {
        unthrottleClicks()
        CalendarTables.open(app).execSQL("DELETE FROM shop")
        app.getSharedPreferences("PREF", 0).edit().putBoolean("cardCreateHelpShown", true).apply()
        val popup = Robolectric.buildActivity(ActivityCardCreate::class.java, ActivityCardCreate.createIntent(app)).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)

        popup.findViewById<EditText>(R.id.name)!!.setText("Noodle bar")
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        popup.findViewById<android.view.View>(R.id.buttonCreate)!!.performClick()
        val save = shadowOf(popup).nextStartedActivityForResult
        assertEquals(ActivityComm::class.java.name, save.intent.component!!.className)
        val comm = Robolectric.buildActivity(ActivityComm::class.java, save.intent).setup().get()
        val end = System.nanoTime() + 10_000_000_000
        while (!comm.isFinishing && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
        shadowOf(popup).receiveResult(save.intent, shadowOf(comm).resultCode, shadowOf(comm).resultIntent)
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)

        assertEquals("Noodle bar", CalendarTables.open(app).query("SELECT name FROM shop WHERE cardType = 1")
            .use { it.moveToFirst(); it.getString(0) })
        assertTrue(popup.isFinishing)
    }
}
