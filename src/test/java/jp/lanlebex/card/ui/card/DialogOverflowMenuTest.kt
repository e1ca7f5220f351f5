package jp.lanlebex.card.ui.card

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import cardserver.CardServer
import com.google.firebase.analytics.FirebaseAnalytics
import jp.lanlebex.card.sdk.data.CardId
import jp.lanlebex.card.sdk.data.CardIdFactory
import jp.lanlebex.card.ui.ActivityComm
import jp.lanlebex.card.ui.card.CardSupport.await
import jp.lanlebex.card.ui.card.CardSupport.start
import jp.lanlebex.card.ui.card.CardSupport.stored
import jp.lanlebex.card.ui.dialog.ActivityDialogCommon
import jp.lanlebex.card.ui.rate.ActivityRate
import jp.lanlebex.jiriri.MyApp
import jp.lanlebex.jiriri.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import testsupport.unthrottleClicks

/** The card's overflow menu: the push notification switch against the replacement server; rate and delete open their screens. */
@RunWith(RobolectricTestRunner::class)
class DialogOverflowMenuTest {
    private lateinit var host: AppCompatActivity
    private lateinit var cardId: CardId

    @Before
    fun setUp() {
        start()
        // The user gets the shop's card from the map.
        val comm = Robolectric.buildActivity(ActivityComm::class.java,
            ActivityComm.createIntent(MyApp.instance, CardIdFactory.createMasterId(0, 501), 53, null)).setup().get()
        await { if (comm.isFinishing) true else null }
        cardId = shadowOf(comm).resultIntent.getParcelableExtra("shopId")!!
        host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        unthrottleClicks() // an earlier test's last tap, kept in a static, may lie ahead of this test's clock
    }

    @After
    fun tearDown() = CardServer.stop()

    private fun menu(): DialogOverflowMenu {
        val menu = DialogOverflowMenu.newInstance(cardId, await { stored(501) })
        menu.show(host.supportFragmentManager, null)
        await { menu.view }
        return menu
    }

    @Test
    fun thePushSwitchIsSentAndKept() {
        val menu = menu()
        // The server lets the card's push be switched: the menu offers the switch.
        assertEquals(View.VISIBLE, menu.binding.messagePushSwitch.visibility)
        menu.binding.messagePushSwitch.isChecked = true
        // Set at once, and marked sent once the server has it.
        await { stored(501)!!.takeIf { it.pushNotify == 1 && (it.pushNotifyNotSent ?: 0) == 0 } }
        val analytics = FirebaseAnalytics.getInstance(host)
        val i = analytics.events.lastIndexOf("change_card_push_notify")
        assertEquals("501,on", analytics.params[i].getString("id"))
    }

    @Test
    fun rateAndDeleteOpenTheirScreens() {
        menu().binding.titleText.performClick()
        assertEquals(ActivityRate::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        menu().binding.deleteButton.performClick()
        assertEquals(ActivityDialogCommon::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
    }
}
