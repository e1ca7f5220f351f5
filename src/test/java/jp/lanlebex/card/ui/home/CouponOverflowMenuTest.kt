/*
 * Shows DiagFragCouponOverflowMenu for card (0, 11, serial 1011) on a bare FragmentActivity and
 * checks where its entries lead. The subtitle must open ActivityCouponHistory with the same card
 * id, and the title must open ActivityCard.
 */
package jp.lanlebex.card.ui.home

import testsupport.unthrottleClicks
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import jp.lanlebex.card.sdk.data.CardId
import jp.lanlebex.card.sdk.data.CardIdFactory
import jp.lanlebex.card.ui.card.ActivityCard
import jp.lanlebex.card.ui.couponhistory.ActivityCouponHistory
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CouponOverflowMenuTest {
    @Before
    fun resetNavigationThrottle() {
        unthrottleClicks()
    }

    /**
     * Returns the host together with the menu, so each test can read the starts recorded on the
     * host.
     */
    private fun menu(): Pair<FragmentActivity, DiagFragCouponOverflowMenu> {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val menu = DiagFragCouponOverflowMenu.newInstance(CardIdFactory.create(0, 11, 1011L))
        menu.show(host.supportFragmentManager, "menu")
        // Idling the main looper commits the show, so the menu's binding exists before any click.
        shadowOf(Looper.getMainLooper()).idle()
        return host to menu
    }

    @Test
    fun theCouponHistoryEntryOpensTheCardsCouponHistory() {
        val (host, menu) = menu()
        menu.binding.subtitleText.performClick()
        val started = shadowOf(host).nextStartedActivity
        assertEquals(ActivityCouponHistory::class.java.name, started.component!!.className)
        // Serial 1011 is the one given to newInstance, so the card id reaches the history's cardId
        // extra unchanged.
        assertEquals(1011L, (started.getSerializableExtra("cardId") as CardId).serialId)
    }

    @Test
    fun theCardEntryOpensTheCard() {
        val (host, menu) = menu()
        menu.binding.titleText.performClick()
        assertEquals(ActivityCard::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
    }
}
