package jp.lanlebex.card.ui.card

import android.view.View
import cardserver.CardServer
import com.google.firebase.analytics.FirebaseAnalytics
import jp.lanlebex.card.ui.card.CardSupport.await
import jp.lanlebex.card.ui.card.CardSupport.stored
import jp.lanlebex.card.ui.dialog.ActivityDialogCommon
import jp.lanlebex.card.ui.rate.ActivityRate
import jp.lanlebex.jiriri.AppLauncher
import jp.lanlebex.jiriri.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.startAsNewUser
import testsupport.tap
import testsupport.unthrottleClicks

/** The card's overflow menu, from the card a new user got by its link: the push switch, on at first, against the replacement server; rate and delete open their screens. */
@RunWith(RobolectricTestRunner::class)
class DialogOverflowMenuTest {
    private lateinit var card: ActivityCard

    @Before
    fun setUp() {
        CardServer.start().addShop(501, "Cafe Hibari")
        startAsNewUser()
        card = tap("jiriri://card?action=1&scid=501")
    }

    @After
    fun tearDown() = AppLauncher.stop()

    private fun menu(): DialogOverflowMenu {
        unthrottleClicks()
        card.findViewById<View>(R.id.menuButton)!!.performClick()
        val menu = await { card.supportFragmentManager.fragments.firstOrNull { it is DialogOverflowMenu && it.view != null } as DialogOverflowMenu? }
        unthrottleClicks()
        return menu
    }

    @Test
    fun thePushSwitchIsOnForANewCardAndItsSwitchingOffIsSentAndKept() {
        val menu = menu()
        // The server lets the card's push be switched and pushes to a new card's holder: the menu offers the switch, on.
        assertEquals(View.VISIBLE, menu.binding.messagePushSwitch.visibility)
        assertTrue(menu.binding.messagePushSwitch.isChecked)
        menu.binding.messagePushSwitch.isChecked = false
        // Set at once, and marked sent once the server has it.
        await { stored(501)!!.takeIf { it.pushNotify == 0 && (it.pushNotifyNotSent ?: 0) == 0 } }
        val analytics = FirebaseAnalytics.getInstance(card)
        val i = analytics.events.lastIndexOf("change_card_push_notify")
        assertEquals("501,off", analytics.params[i].getString("id"))
    }

    @Test
    fun rateAndDeleteOpenTheirScreens() {
        menu().binding.titleText.performClick()
        assertEquals(ActivityRate::class.java.name, shadowOf(card).nextStartedActivity.component!!.className)
        menu().binding.deleteButton.performClick()
        assertEquals(ActivityDialogCommon::class.java.name, shadowOf(card).nextStartedActivity.component!!.className)
    }
}
