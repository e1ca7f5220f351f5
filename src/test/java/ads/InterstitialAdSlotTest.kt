package ads

import android.app.Activity
import android.os.Looper
import com.google.android.gms.ads.PlaceholderAdNetwork
import jp.lanlebex.card.ui.ads.activity.InterstitialAdActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class InterstitialAdSlotTest {
    private val screen = Robolectric.buildActivity(Activity::class.java).setup().get()

    @After
    fun tearDown() = PlaceholderAdNetwork.reset()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Shows the slot's ad the way the app does after an action, and returns the host activity. */
    private fun showAfterAction(slot: InterstitialAdSlot): InterstitialAdActivity? {
        slot.showAd(screen)
        val intent = shadowOf(screen).nextStartedActivity ?: return null
        return Robolectric.buildActivity(InterstitialAdActivity::class.java, intent).setup().get()
    }

    @Test
    fun adLoadedForSendingShowsAfterTheSendAndTheNextOneLoads() {
        // the send screen may already have loaded this shared slot's ad
        val slot = InterstitialAdSlot.sendAdSlot()
        slot.loadAd(screen)
        idle()
        val requests = PlaceholderAdNetwork.requestCount()

        val host = showAfterAction(slot)!!
        val ad = ShadowDialog.getLatestDialog()
        assertTrue(ad.isShowing)
        closeShownAd()
        idle()

        assertTrue(host.isFinishing)
        // the send slot loads its next ad on close, so it can show again after the next send
        assertEquals(requests + 1, PlaceholderAdNetwork.requestCount())
        assertNotNull(showAfterAction(slot))
    }

    @Test
    fun eachLoadedAdShowsOnceAndALotterySlotDoesNotReload() {
        val slot = InterstitialAdSlot.forLotteryUnit("lottery-unit-once")
        slot.loadAd(screen)
        assertFalse(slot.loadAd(screen))
        idle()

        val host = showAfterAction(slot)!!
        ShadowDialog.getLatestDialog().cancel()
        idle()
        assertTrue(host.isFinishing)
        assertEquals(1, PlaceholderAdNetwork.requestCount())

        // nothing held now: the action only starts a load and shows nothing
        assertNull(showAfterAction(slot))
        assertEquals(2, PlaceholderAdNetwork.requestCount())
    }

    @Test
    fun hostWithNoLoadedAdClosesAtOnce() {
        PlaceholderAdNetwork.failLoads(PlaceholderAdNetwork.ERROR_CODE_NO_FILL)
        val place = InterstitialAdSlot.Companion.AdPlace.Lottery("lottery-unit-failing")
        InterstitialAdSlot.forPlace(place).loadAd(screen)
        idle()

        val host = Robolectric.buildActivity(
            InterstitialAdActivity::class.java, InterstitialAdActivity.createIntent(screen, place)
        ).setup().get()
        assertTrue(host.isFinishing)
    }
}
