/*
 * Tests using a coupon through CouponPresenter in the app, against one replacement card server
 * started for the whole class. Before each test the network is marked validated, bakeries 6 to 8
 * each get a coupon whose id is the shop id times ten plus one, and the card manager's fetch must
 * succeed on the main thread. visit sends the shop's link request as a terminal visit and returns
 * the card id built from the response. use applies that shop's coupon on an activity and waits for
 * the listener's outcome, and points reads the stored stamp sum. Each test visits the shop,
 * updates the card, uses the coupon, and checks error codes, points or history.
 */
package app.coupon2

import testsupport.waitFor
import testsupport.onMain
import testsupport.validatedNetwork
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import app.api.CardVisitResponse
import app.api.SstException
import app.cardsync.ImageLoader
import app.coupon.Coupon
import app.coupon.ShopCard
import app.coupon.StampCard
import app.coupon.StampRallyStatus
import app.core.AppComponent
import cardserver.CardServer
import jp.lanlebex.card.sdk.data.CardId
import jp.lanlebex.card.sdk.data.CardIdFactory
import jp.lanlebex.card.sdk.data.CouponId
import jp.lanlebex.jiriri.ZErr
import kotlinx.coroutines.GlobalScope
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode

/** Using a card's coupon by its button, through CouponPresenter, against the replacement card server. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class CouponUseTest {
    companion object {
        /**
         * One server for the whole class; setUp adds shops 6 to 8 to it before every test.
         */
        lateinit var server: CardServer
        @BeforeClass @JvmStatic fun start() { server = CardServer.start() }
        @AfterClass @JvmStatic fun stop() = CardServer.stop()
    }

    private val context: Context get() = ApplicationProvider.getApplicationContext()
    private val api get() = AppComponent.getInstance().apiClient

    @Before fun setUp() {
        validatedNetwork(context)
        for (shop in 6..8) {
            server.addShop(shop, "Bakery $shop")
            // The coupon id is the shop id times ten plus one, for example 61 for shop 6, which is
            // the coupon that use applies.
            server.addCoupon(shop, shop * 10 + 1, "Free bread", 2)
        }
        // fetchCards runs on the main thread and must return no error.
        assertNull(onMain { AppComponent.zeetleCardManager().fetchCards() })
    }

    /** A visit at the shop's terminal; gives the card as the server sent it. */
    private fun visit(shop: Int = 6): CardId {
        var card: ShopCard? = null
        var done = false
        // The callback fails the test on any error and records the card; setting done releases the
        // wait below.
        api.sendLinkRequest("action=1&scid=$shop", 0) { r, e -> assertNull(e); card = (r as CardVisitResponse).visitResult.shopCard; done = true }
        waitFor { done }
        // The card id is built from type 0, the shop id and the serial the server sent.
        return CardIdFactory.create(0, shop, card!!.shopCardSerialId)
    }

    private class Outcome(val coupon: Coupon?, val err: ZErr?)

    private fun use(activity: AppCompatActivity, cardId: CardId): Outcome {
        var out: Outcome? = null
        /**
         * The CouponId follows the same shop times ten plus one rule as setUp, with 0L as its
         * second part.
         */
        CouponPresenter(activity).applyCoupon(cardId, CouponId.create(cardId.shopId * 10 + 1, 0L), object : CouponPresenter.ResultListener {
            override fun onResult(coupon: Coupon?, card: ShopCard?, stamp: StampCard?, mission: StampRallyStatus?, err: ZErr?) {
                out = Outcome(coupon, err)
            }
        })
        waitFor { out != null }
        return out!!
    }

    private fun activity(): AppCompatActivity {
        // The AppCompat theme is set before setup, because an AppCompatActivity needs a
        // Theme.AppCompat theme when it is created.
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        return controller.setup().get()
    }

    /**
     * Loads the stored point data on the main thread and returns its stamp sum, or null when there
     * is no point data.
     */
    private fun points(cardId: CardId) = onMain { CommHub.runSuspended { ImageLoader.loadPointData(context, cardId)?.stampSum } }

    @Test
    fun couponIsUsedOnceByItsButtonThenRefused() {
        // Two visits, so after updateCard the card holds 2 points, as asserted below.
        visit()
        val cardId = visit()
        assertNull(onMain { updateCard(context, cardId, GlobalScope) }.e)
        assertEquals(2, points(cardId))
        val act = activity()

        val first = use(act, cardId)
        assertNull(first.err)
        // 61 is shop 6's coupon id from setUp.
        assertEquals(61, first.coupon!!.couponId)

        val again = use(act, cardId)
        // A second use of the same coupon is refused with error code 1.
        assertEquals(1, again.err!!.errorCode)
    }

    @Test
    fun aMessagesCouponNotYetGotIsRefusedWhenNoneIsLeft() {
        server.addShop(5, "Bakery 5")
        server.addCoupon(5, 51, "Free roll", 0, 0)
        // Coupon 51 is tied to message 501; when it is used, the server refuses it with code 203.
        server.addMessage(5, 501, "Roll day", 51)
        val cardId = visit(5)
        assertNull(onMain { updateCard(context, cardId, GlobalScope) }.e)
        assertEquals(203, use(activity(), cardId).err!!.errorCode)
    }

    @Test
    fun stalePointsRefreshTheCardFirst() {
        visit(7)
        val cardId = visit(7)
        assertNull(onMain { updateCard(context, cardId, GlobalScope) }.e)
        // A third visit after the update leaves the app's stored points behind the server's.
        visit(7)
        val act = activity()

        val stale = use(act, cardId)
        // The use made with stale points is refused with this error type and also refreshes the
        // card, so the stored points then equal index 1 of the server's card and the next use
        // succeeds.
        assertEquals(ZErr.ErrorType.ERR_CLIENT_POINT_DATA_WAS_STALE_AND_UPDATED, stale.err!!.type)
        assertEquals(server.cardOf(AppComponent.zeetleCardManager().userId, 7)!![1], points(cardId))
        assertNull(use(act, cardId).err)
    }

    @Test
    fun usedCouponIsInTheCardsHistory() {
        visit(8)
        val cardId = visit(8)
        assertNull(onMain { updateCard(context, cardId, GlobalScope) }.e)
        assertNull(use(activity(), cardId).err)

        val model = app.history.HistoryViewModel(context as android.app.Application)
        model.loadHistory(cardId)
        waitFor { model.history.value != null }
        // The history lists the use of coupon 81 before its issue, the later event first.
        assertEquals(listOf("USE" to 81, "ISSUE" to 81), model.history.value!!.map { it.historyType to it.couponId })
    }
}
