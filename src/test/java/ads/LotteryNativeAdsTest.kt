/*
 * Checks how LotteryNativeAds.manager fills a lottery list's ad row from the placeholder ad
 * network. showAd puts the row into its placeholder state at once, and the ad view replaces it
 * only after the main looper runs the load result. A failed load keeps the placeholder, and a
 * later showAd for the same unit asks the network again.
 */
package ads

import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.test.core.app.ApplicationProvider
import app.databinding.NativeAdBinding
import com.google.android.gms.ads.PlaceholderAdNetwork
import jp.lanlebex.jiriri.MyApp
import jp.lanlebex.jiriri.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LotteryNativeAdsTest {
    private val ctx = ApplicationProvider.getApplicationContext<MyApp>()

    @After
    fun tearDown() = PlaceholderAdNetwork.reset()

    /**
     * Inflates the lottery ad row with no binding component; this is the binding object that
     * showAd fills.
     */
    private fun row() = NativeAdBinding(
        null as DataBindingComponent?, LayoutInflater.from(ctx).inflate(R.layout.view_lotteries_ad, null)
    )

    @Test
    fun rowShowsPlaceholderUntilTheAdArrives() {
        LotteryNativeAds.manager.addUnits(arrayListOf(1))
        val row = row()
        LotteryNativeAds.manager.showAd(1, ctx, row)
        assertEquals(View.VISIBLE, row.bannerInclude.root.visibility)
        assertEquals(View.GONE, row.adView.visibility)

        // Runs the queued load result; until this runs, the row still shows the placeholder.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(View.GONE, row.bannerInclude.root.visibility)
        assertEquals(View.VISIBLE, row.adView.visibility)
        assertNotNull(row.adView.nativeAd)
        // The ad's headline is copied into the row's store text.
        assertEquals(row.adView.nativeAd!!.headline, row.storeText.text.toString())
    }

    @Test
    fun failedLoadKeepsThePlaceholderRowAndTheNextShowRetries() {
        PlaceholderAdNetwork.failLoads(PlaceholderAdNetwork.ERROR_CODE_NO_FILL)
        LotteryNativeAds.manager.addUnits(arrayListOf(2))
        val row = row()
        LotteryNativeAds.manager.showAd(2, ctx, row)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(View.VISIBLE, row.bannerInclude.root.visibility)
        assertEquals(View.GONE, row.adView.visibility)

        // With the failure cleared, the retry succeeds, and the count of 2 shows that the second
        // showAd made a fresh request.
        PlaceholderAdNetwork.failLoads(null)
        LotteryNativeAds.manager.showAd(2, ctx, row)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, row.adView.visibility)
        assertEquals(2, PlaceholderAdNetwork.requestCount())
    }
}
