/*
 * Checks that requesting a coupon through CouponRequester marks it fixed and makes its data
 * loadable afterwards. A CardServer is started once for the whole class. setUp adds shop 21 with
 * coupon 211 and a message whose last argument is 211, then fetches cards on the main thread. The
 * test visits the shop twice through the api client to get the coupon's serial id, and confirms no
 * coupon data is loadable yet. It then requests the coupon from an activity-hosted CouponRequester
 * and polls until the data can be loaded.
 */
package app.coupon2

import testsupport.waitFor
import testsupport.onMain
import testsupport.validatedNetwork
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import app.api.CardVisitResponse
import app.cardsync.ImageLoader
import app.coupon.Coupon
import app.coupon.ShopCard
import app.core.AppComponent
import cardserver.CardServer
import jp.lanlebex.card.sdk.data.CouponId
import jp.lanlebex.jiriri.ZErr
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode

/** A prepared (message) coupon fetched through CouponRequester against the replacement card server. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class MessageCouponTest {
    companion object {
        lateinit var server: CardServer
        @BeforeClass @JvmStatic fun start() { server = CardServer.start() }
        @AfterClass @JvmStatic fun stop() = CardServer.stop()
    }

    private val context: Context get() = ApplicationProvider.getApplicationContext()

    @Before fun setUp() {
        validatedNetwork(context)
        server.addShop(21, "Tea house")
        server.addCoupon(21, 211, "Free tea", 0)
        server.addMessage(21, 2101, "Tea day", 211)
        // The test expects fetchCards to return null here; any other result fails setUp before the
        // test body runs.
        assertNull(onMain { AppComponent.zeetleCardManager().fetchCards() })
    }

    private fun activity(): AppCompatActivity {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        return controller.setup().get()
    }

    /**
     * Blocks the test thread until the callback has fired and returns the coupon and error it
     * delivered; waitFor polls until out is set.
     */
    private fun request(couponId: CouponId): Pair<Coupon, ZErr?> {
        var out: Pair<Coupon, ZErr?>? = null
        CouponRequester(activity()).requestCoupon(couponId, object : CouponRequester.Callback {
            override fun onResult(coupon: Coupon, err: ZErr?) { out = coupon to err }
        })
        waitFor { out != null }
        return out!!
    }

    @Test
    fun aPreparedCouponIsFixedAndStored() {
        var card: ShopCard? = null
        // The link request is sent twice, and only the card from the second response is kept. card
        // is reset before each send so that waitFor waits for that send's own answer.
        for (i in 1..2) {
            card = null
            AppComponent.getInstance().apiClient.sendLinkRequest("action=1&scid=21", 0) { r, e -> assertNull(e); card = (r as CardVisitResponse).visitResult.shopCard }
            waitFor { card != null }
        }
        val serial = card!!.availableCoupons[0].couponSerialId
        // Before the request, nothing is loadable for this serial, so loadCouponData gives null.
        assertNull(onMain { CommHub.runSuspended { ImageLoader.loadCouponData(context, serial) } })

        val (coupon, err) = request(CouponId.create(211, serial))
        assertNull(err)
        assertEquals(1, coupon.fixed)
        // The data may be stored after the callback has run, so this polls until it appears rather
        // than asserting once.
        waitFor { onMain { CommHub.runSuspended { ImageLoader.loadCouponData(context, serial) } } != null }
    }

}
