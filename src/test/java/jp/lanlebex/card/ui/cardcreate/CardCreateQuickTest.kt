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
import org.junit.After
import org.junit.Test
import testsupport.startAsNewUser
import testsupport.returnResult
import jp.lanlebex.card.ui.home.ActivityMain
import jp.lanlebex.jiriri.AppLauncher
import testsupport.startedBy
import testsupport.tapOnDeck
import testsupport.waitWithClock
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import java.util.concurrent.TimeUnit

/** Quick card creation: a name typed on the card, saved, and the popup closes; the card made opens from the deck on its own screen. */
@RunWith(RobolectricTestRunner::class)
class CardCreateQuickTest {
    private val app: Context = RuntimeEnvironment.getApplication()

    @After fun stop() = AppLauncher.stop()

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

    @Test
    fun aCardTheUserMadeOpensFromTheDeckOnItsOwnScreen() {
        val home = startAsNewUser()
        app.getSharedPreferences("PREF", 0).edit().putBoolean("cardCreateHelpShown", true).apply()
        shadowOf(home).clickMenuItem(R.id.menu_home_create_card)
        val popup = startedBy<ActivityCardCreate>(home)
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        popup.findViewById<EditText>(R.id.name)!!.setText("Noodle bar")
        unthrottleClicks()
        popup.findViewById<android.view.View>(R.id.buttonCreate)!!.performClick()
        val comm = startedBy<ActivityComm>(popup)
        waitWithClock { comm.isFinishing }
        returnResult(popup, comm)
        // On the next start's deck it opens on its own screen: its picture, name, phone and memo, as the user made them.
        val next = AppLauncher.launch() as ActivityMain
        tapOnDeck(next, "Noodle bar")
        val own = startedBy<ActivityCardCreateDetail>(next)
        assertEquals("Noodle bar", own.findViewById<EditText>(R.id.name)!!.text.toString())
    }
}
