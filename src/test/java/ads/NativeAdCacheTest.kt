/*
 * Checks NativeAdCache with the placeholder ad network under Robolectric. loadAd hands its result
 * to a callback once the main looper runs, and displayCachedAd puts the held ad into a
 * colored_native_ad card and reports whether it had one to show. A failed load still calls back
 * and leaves nothing to display, and the next load tries the network again.
 */
package ads

import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.test.core.app.ApplicationProvider
import app.databinding.NativeAdBinding6
import com.google.android.gms.ads.PlaceholderAdNetwork
import jp.lanlebex.jiriri.MyApp
import jp.lanlebex.jiriri.R
import org.junit.After
import org.junit.Before
import palette.ColorPalette
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NativeAdCacheTest {
    private val ctx = ApplicationProvider.getApplicationContext<MyApp>()

    @Before @After
    fun reset() = PlaceholderAdNetwork.reset() // the screens of earlier tests asked for ads too

    private fun binding() = NativeAdBinding6(
        null as DataBindingComponent?, LayoutInflater.from(ctx).inflate(R.layout.colored_native_ad, null)
    )

    /**
     * Runs the main looper so the callback fires. A null return means the callback never ran,
     * while a ColoredNativeAd whose ad is null means the load failed.
     */
    private fun load(cache: NativeAdCache): ColoredNativeAd? {
        var result: ColoredNativeAd? = null
        cache.loadAd(ctx) { result = it }
        shadowOf(Looper.getMainLooper()).idle()
        return result
    }

    @Test
    fun loadedAdIsShownInItsCardWithColoursOfItsIcon() {
        val cache = NativeAdCache.getInstance("card-list-native")
        val loaded = load(cache)!!
        assertNotNull(loaded.ad)

        val card = binding()
        // True because the load above left an ad in the cache.
        assertTrue(cache.displayCachedAd(ctx, card, MyApp.instance))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(View.VISIBLE, card.root.visibility)
        assertEquals(loaded.ad!!.headline, card.priceView.text.toString())
        assertEquals(loaded.ad!!.callToAction, card.callToActionView.text.toString())
        assertSame(loaded.ad, card.nativeAdView.nativeAd)
        // The card's background comes from a ColorPalette of the ad's icon drawable, so the
        // expected colour is computed the same way.
        assertEquals(ColorPalette(loaded.ad!!.icon!!.drawable).backgroundColor(), card.cardView.cardBackgroundColor.defaultColor)
        // the shown ad is not handed out again: the next request loads a new one
        val next = load(cache)!!
        assertTrue(next.ad !== loaded.ad)
        assertEquals(2, PlaceholderAdNetwork.requestCount())
    }

    @Test
    fun failedLoadLeavesNothingToShowAndTheNextRequestRetries() {
        PlaceholderAdNetwork.failLoads(PlaceholderAdNetwork.ERROR_CODE_NO_FILL)
        val cache = NativeAdCache.getInstance("card-list-native-failing")
        // A failed load still calls back, but with no ad inside, so there is nothing to display.
        assertNull(load(cache)!!.ad)
        assertFalse(cache.displayCachedAd(ctx, binding(), MyApp.instance))

        PlaceholderAdNetwork.failLoads(null)
        assertNotNull(load(cache)!!.ad)
        assertEquals(2, PlaceholderAdNetwork.requestCount())
    }
}
