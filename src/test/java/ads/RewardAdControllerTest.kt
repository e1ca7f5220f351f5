/*
 * Tests RewardAdController, built for one string resource, against the placeholder Five ad
 * network. showFromActivity starts a load and passes its outcome to a callback, and show plays a
 * ready ad in a RewardAdActivity and reports whether it was shown. The network is reset after each
 * test so that a forced failure doesn't carry over.
 */
package ads

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import com.five_corp.ad.FiveAdErrorCode
import com.five_corp.ad.PlaceholderFiveAdNetwork
import jp.lanlebex.card.ui.ads.activity.RewardAdActivity
import jp.lanlebex.jiriri.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RewardAdControllerTest {
    private val screen = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val video = RewardAdController(R.string.photo_reward_m)

    @After
    fun tearDown() = PlaceholderFiveAdNetwork.reset()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun videoLoadedOnRequestPlaysInItsScreenAndReportsItWasShown() {
        val loadResults = ArrayList<RewardAd.RewardAdError?>()
        // The callback receives the load error, or null when the load succeeds.
        video.showFromActivity(screen) { loadResults.add(it) }
        assertTrue(video.isLoading())
        idle()
        // Exactly one report arrives, and it carries no error.
        assertEquals(listOf<RewardAd.RewardAdError?>(null), loadResults)
        assertTrue(video.isReady())

        // A restored screen shows no ad of its own, so it is the host of this one.
        val host = Robolectric.buildActivity(RewardAdActivity::class.java).setup(Bundle()).get()
        val shown = ArrayList<Boolean>()
        // The callback receives whether the ad was shown; closing the ad screen reports true.
        video.show(host) { shown.add(it) }
        closeShownAd()
        idle()

        assertEquals(listOf(true), shown)
        // A shown ad is used up, so the controller is no longer ready.
        assertFalse(video.isReady())
    }

    @Test
    fun theVideoScreenOpenedWithNoAdHeldClosesAsNotShown() {
        val host = Robolectric.buildActivity(RewardAdActivity::class.java).setup().get()

        assertTrue(host.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(host).resultCode)
    }

    @Test
    fun failedLoadReportsTheLineErrorCode() {
        PlaceholderFiveAdNetwork.failLoads(FiveAdErrorCode.NO_FILL)
        var error: RewardAd.RewardAdError? = null
        video.showFromActivity(screen) { error = it }
        idle()

        // The reported error carries the ad network's own code for the failure.
        assertEquals(FiveAdErrorCode.NO_FILL.value, error!!.code)
        assertFalse(video.isLoading())
    }

    @Test
    fun loadResultAfterPreloadIsNotReported() {
        var reported = false
        video.showFromActivity(screen) { reported = true }
        // When preload follows the request, the load's result is not reported to the screen's
        // callback, although the ad still becomes ready.
        video.preload()
        idle()

        assertFalse(reported)
        assertTrue(video.isReady())
    }
}
