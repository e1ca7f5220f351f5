/*
 * Runs the calendar's swipe refresh against one CardServer shared by the whole class. The server
 * is started in @BeforeClass and stopped in @AfterClass. The test first fetches cards, then gets a
 * card of shop 31 through a link request and confirms the database has no receive-rate row for it.
 * Next it opens ActivityCalendar and calls FragCalendar's private refreshFromServer by reflection
 * with the layout marked as refreshing. Once refreshing clears, the shop's coupon text must be in
 * the bell table, no toast may have been shown, and the receive-rate row must exist.
 */
package jp.lanlebex.card.ui.calendar

import testsupport.waitFor
import testsupport.validatedNetwork
import android.content.Context
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.test.core.app.ApplicationProvider
import app.api.CardVisitResponse
import app.coupon.ShopCard
import app.core.AppComponent
import cardserver.CardServer
import jp.lanlebex.card.db.CardDatabase
import jp.lanlebex.card.sdk.data.CardIdFactory
import jp.lanlebex.jiriri.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowToast

/** The calendar's swipe refresh fetches the user's pushes (PushFetchTask) and cards (CardRefreshTask) from the replacement server. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class CalendarRefreshTest {
    companion object {
        /**
         * Set once by start and used by every test in the class.
         */
        lateinit var server: CardServer
        @BeforeClass @JvmStatic fun start() { server = CardServer.start() }
        @AfterClass @JvmStatic fun stop() = CardServer.stop()
    }

    private val context: Context get() = ApplicationProvider.getApplicationContext()

    /**
     * Database reads go through io, so they run on the IO dispatcher instead of the test's main
     * thread. The call blocks until the result is ready.
     */
    private fun <T> io(block: () -> T): T = runBlocking(Dispatchers.IO) { block() }

    @Test
    fun swipeRefreshStoresTheUsersPushesAndCards() {
        validatedNetwork(context)
        server.addShop(31, "Flower shop")
        server.addCoupon(31, 311, "A rose", 1)
        // Unit marks "not finished yet", so a null result from fetchCards can be told apart from a
        // fetch still running.
        var fetched: Any? = Unit
        GlobalScope.launch(Dispatchers.Main) { fetched = AppComponent.zeetleCardManager().fetchCards() }
        waitFor { fetched != Unit }
        assertNull(fetched)
        var card: ShopCard? = null
        // The callback hands back the response and an error. Only the card from the visit result
        // is kept.
        AppComponent.getInstance().apiClient.sendLinkRequest("action=1&scid=31", 0) { r, e -> assertNull(e); card = (r as CardVisitResponse).visitResult.shopCard }
        waitFor { card != null }
        // The card id is built from type 0, shop 31 and the serial the server just assigned.
        val cardId = CardIdFactory.create(0, 31, card!!.shopCardSerialId)

        val db = CardDatabase.getInstance(context)
        assertNull(io { db.receiveRateDao().getByRange(cardId.serialId) })

        val activity = Robolectric.buildActivity(ActivityCalendar::class.java, ActivityCalendar.createIntent(context)).setup().get()
        val calendar = activity.supportFragmentManager.fragments.filterIsInstance<FragCalendar>().first()
        val layout = activity.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)!!
        assertTrue(layout.isEnabled)
        // refreshFromServer is called directly, not through a swipe. The flag is set by hand, and
        // the wait below then requires the refresh itself to clear it.
        layout.isRefreshing = true
        FragCalendar::class.java.getDeclaredMethod("refreshFromServer").apply { isAccessible = true }.invoke(calendar)
        waitFor { !layout.isRefreshing }

        // "A rose" is the coupon added for shop 31. The refresh must store it as the body of a
        // bell row.
        assertEquals("A rose", io { db.openHelper.readableDatabase.query("SELECT body FROM bell").use { it.moveToFirst(); it.getString(0) } })
        assertNull(ShadowToast.getTextOfLatestToast())
        assertNotNull(io { db.receiveRateDao().getByRange(cardId.serialId) })
    }
}
