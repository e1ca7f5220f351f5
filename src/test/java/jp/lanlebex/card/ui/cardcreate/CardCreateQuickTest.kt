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
import org.junit.Test
import testsupport.startAsNewUser
import testsupport.returnResult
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

/** Quick card creation from the home's menu: a name typed on the card, saved, the popup closes and the deck shows the card, which opens on its own screen. */
@RunWith(RobolectricTestRunner::class)
class CardCreateQuickTest {
    private val app: Context = RuntimeEnvironment.getApplication()

    @After fun stop() = AppLauncher.stop()

    @Test
    fun aNamedCardIsSavedShowsOnTheHomeDeckAndOpensOnItsOwnScreen() {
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
        // It opens on its own screen: its picture, name, phone and memo, as the user made them.
        tapOnDeck(home, "Noodle bar")
        val own = startedBy<ActivityCardCreateDetail>(home)
        assertEquals("Noodle bar", own.findViewById<EditText>(R.id.name)!!.text.toString())
    }
}
