/*
 * Exercises point jobs against a CardServer: getting a point-exchange coupon with a code through
 * CouponSearcher, spending a card's points through PointLoader, and PointLoader's refusal when the
 * server no longer holds the points. The server lives for the whole class. setUp adds shops 11 to
 * 13, each with one coupon whose id is the shop id times ten plus one, and then fetches cards.
 * Each test uses its own shop through card(), which visits twice and stores the card locally, so
 * no two tests share a card. Callbacks set local flags that waitFor polls.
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
import app.receive.CardItem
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

/** Points: a point-exchange coupon got and used with a code (CouponSearcher), and a card's points used (PointLoader). */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class PointJobsTest {
    companion object {
        lateinit var server: CardServer
        @BeforeClass @JvmStatic fun start() { server = CardServer.start() }
        @AfterClass @JvmStatic fun stop() = CardServer.stop()
    }

    private val context: Context get() = ApplicationProvider.getApplicationContext()

    @Before fun setUp() {
        validatedNetwork(context)
        for (shop in 11..13) {
            server.addShop(shop, "Bookshop $shop")
            // For shop 11 this gives coupon 111, the id the code-search test asks for.
            server.addCoupon(shop, shop * 10 + 1, "Bookmark", 2)
        }
        assertNull(onMain { AppComponent.zeetleCardManager().fetchCards() })
    }

    /** Two visits at the shop's terminal, then the card as the app stores it. */
    private fun card(shop: Int): CardId {
        var card: ShopCard? = null
        for (i in 1..2) {
            card = null
            // card is cleared before each send so that waitFor sees this visit's response, not the
            // previous one.
            AppComponent.getInstance().apiClient.sendLinkRequest("action=1&scid=$shop", 0) { r, e -> assertNull(e); card = (r as CardVisitResponse).visitResult.shopCard }
            waitFor { card != null }
        }
        // The CardId is built from the second visit's serial id, with 0 as its first argument;
        // updateCard and both loaders take this id.
        val cardId = CardIdFactory.create(0, shop, card!!.shopCardSerialId)
        // updateCard runs on the main thread in GlobalScope; a non-null e in its result fails the
        // helper.
        assertNull(onMain { updateCard(context, cardId, GlobalScope) }.e)
        return cardId
    }

    private fun activity(): AppCompatActivity {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        return controller.setup().get()
    }

    @Test
    fun pointCouponIsGotAndUsedWithItsCode() {
        val cardId = card(11)
        var done = false
        var used: Coupon? = null
        var item: CardItem? = null
        var err: ZErr? = null
        // The coupon id is given serial 0, and the callback's fourth argument is ignored.
        CouponSearcher(activity()).search(cardId, CouponId.create(111, 0L), "action=1&code=BOOK") { coupon, card, error, _ ->
            used = coupon; item = card; err = error; done = true
        }
        waitFor { done }
        assertNull(err)
        assertEquals(111, used!!.couponId)
        assertEquals(11, item!!.shopCard.cardId)
    }

    @Test
    fun cardPointsAreUsed() {
        val cardId = card(12)
        // The stamp serial id is read from the point data stored by card(); the !! fails the test
        // if no data is stored for the card.
        val stampSerialId = onMain { CommHub.runSuspended { ImageLoader.loadPointData(context, cardId)!!.stampSerialId } }
        var done = false
        var err: ZErr? = null
        var item: CardItem? = null
        PointLoader(activity()).fetchPoint("action=1&scid=12&points=2", stampSerialId, cardId, object : PointLoader.LoadCallback {
            override fun onResult(error: ZErr?, point: Long, cardItem: CardItem?) { err = error; item = cardItem; done = true }
        })
        waitFor { done }
        assertNull(err)
        assertNotNull(item)
        // This checks the server's side, not the app's: element 1 of what cardOf returns for this
        // user and shop must be 0 after the spend.
        assertEquals(0, server.cardOf(AppComponent.zeetleCardManager().userId, 12)!![1])
    }

    @Test
    fun pointsSpentElsewhereAreRefused() {
        val cardId = card(13)
        val stampSerialId = onMain { CommHub.runSuspended { ImageLoader.loadPointData(context, cardId)!!.stampSerialId } }
        // The card's points are used from another device first: the app still shows them, the server holds none.
        assertNull(AppComponent.getInstance().apiClient.requestLinkWithLimit("action=1&scid=13&points=2", stampSerialId, 2).error)
        var done = false
        var err: ZErr? = null
        var item: CardItem? = null
        // The app still sends the same stamp serial, so this request meets the server state left
        // by requestLinkWithLimit above.
        PointLoader(activity()).fetchPoint("action=1&scid=13&points=2", stampSerialId, cardId, object : PointLoader.LoadCallback {
            override fun onResult(error: ZErr?, point: Long, cardItem: CardItem?) { err = error; item = cardItem; done = true }
        })
        waitFor { done }
        // The refusal is expected as error code 120, and no card item is delivered with it.
        assertEquals(120, err!!.errorCode)
        assertNull(item)
    }
}
