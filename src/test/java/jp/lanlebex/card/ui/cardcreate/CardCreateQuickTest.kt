package jp.lanlebex.card.ui.cardcreate

import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.EditText
import jp.lanlebex.card.ui.ActivityComm
import jp.lanlebex.jiriri.AppLauncher
import jp.lanlebex.jiriri.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import testsupport.unthrottleClicks
import org.junit.Test
import testsupport.startAsNewUser
import testsupport.returnResult
import jp.lanlebex.card.ui.home.ActivityMain
import testsupport.startedBy
import testsupport.tapOnDeck
import testsupport.waitWithClock
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import java.util.concurrent.TimeUnit

/** Quick card creation from the home's menu: a name typed on the card, saved, the popup closes and the deck shows the card; the card made opens from the deck on its own screen. */
@RunWith(RobolectricTestRunner::class)
class CardCreateQuickTest {
    private val app: Context = RuntimeEnvironment.getApplication()

    @After fun stop() = AppLauncher.stop()

    @Test
    fun aNamedCardIsSavedAndShowsOnTheHomeDeck() {
        val home = startAsNewUser()
        app.getSharedPreferences("PREF", 0).edit().putBoolean("cardCreateHelpShown", true).apply()
        shadowOf(home).clickMenuItem(R.id.menu_home_create_card)
        val popup = startedBy<ActivityCardCreate>(home)
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)

        // The name field shows under the card's picture.
        val name = popup.findViewById<EditText>(R.id.name)!!
        assertTrue(name.isShown && name.height > 0)
        name.setText("Noodle bar")
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        popup.findViewById<View>(R.id.buttonCreate)!!.performClick()
        val comm = startedBy<ActivityComm>(popup)
        waitWithClock { comm.isFinishing }
        returnResult(popup, comm)
        assertTrue(popup.isFinishing)
        waitWithClock { "Noodle bar" in AppLauncher.visibleTexts(home.window.decorView) }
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
