/*
 * Exercises the shared RewardedAdLoader.instance against the placeholder ad network under
 * Robolectric. An ad is loaded for an activity and shown with a listener that records each
 * callback as a string, then closed either through its close button or by cancelling its dialog.
 * The tests check the order of events, the loader's reward state and whether it holds an ad
 * afterwards.
 */
package ads

import android.app.Activity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.PlaceholderAdNetwork
import com.google.android.gms.ads.rewarded.RewardItem
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import android.os.Looper
import testsupport.resetScreenStatics

@RunWith(RobolectricTestRunner::class)
class RewardedAdLoaderTest {
    private val loader = RewardedAdLoader.instance
    private val events = ArrayList<String>()
    private val listener = object : RewardedAdLoader.RewardAdListener {
        override fun onAdFailed(error: AdError?) { events.add("failed") }
        override fun onReward(rewardItem: RewardItem?) { events.add("reward ${rewardItem?.amount}") }
        override fun onAdClose() { events.add("close") }
    }

    @Before
    fun setUp() = resetScreenStatics()

    @After
    fun tearDown() = PlaceholderAdNetwork.reset()

    /**
     * Loads for the given activity and runs the looper, then stops the test unless an ad is held.
     */
    private fun loadedIn(activity: Activity) {
        loader.loadAd(activity)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(loader.isLoaded)
    }

    @Test
    fun watchedVideoGrantsRewardAndKeepsNoNewAd() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        loadedIn(activity)

        assertTrue(loader.showRewardedAd(activity, listener))
        closeShownAd()
        shadowOf(Looper.getMainLooper()).idle()

        // The reward, with its item's amount, is reported before the close.
        assertEquals(listOf("reward 1", "close"), events)
        assertEquals(RewardState(1, true), loader.rewardState.value)
        assertFalse(loader.isLoaded)
        // With no ad held, showRewardedAd returns false and shows nothing.
        assertFalse(loader.showRewardedAd(activity, listener))
    }

    @Test
    fun videoClosedUnwatchedLoadsTheNextAd() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        loadedIn(activity)

        loader.showRewardedAd(activity, listener)
        // Cancelling the dialog closes the ad without it being watched, so no reward event
        // follows.
        ShadowDialog.getLatestDialog().cancel()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("close"), events)
        assertFalse(loader.alreadyShown)
        // After an unwatched close, the loader holds a loaded ad again once the looper has run.
        assertTrue(loader.isLoaded)
    }
}
