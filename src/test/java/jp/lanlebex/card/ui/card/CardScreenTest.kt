/*
 * Tests ActivityCard for a card the user holds, against CardServer and the local database. setUp
 * seeds shop 501 with a coupon and a message naming it, and makes two visit requests so the card
 * shows two points. It then syncs the card into the database with updateCard, and every test opens
 * the screen on that card id. The tests check the shown name and count, and that each button or
 * row starts the expected activity or dialog fragment. They also check that a coupon fetched
 * through ActivityComm sets its row's fixed flag, and that an ended service opens
 * ActivityServiceFin on the first open only.
 */
package jp.lanlebex.card.ui.card

import testsupport.unthrottleClicks
import testsupport.resetScreenStatics
import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.api.CardVisitResponse
import app.core.AppComponent
import app.coupon.ShopCard
import app.coupon2.UpdateOneShopResult
import app.coupon2.updateCard
import cardserver.CardServer
import jp.lanlebex.card.db.CardDatabase
import jp.lanlebex.card.sdk.data.CardId
import jp.lanlebex.card.sdk.data.CardIdFactory
import jp.lanlebex.card.sdk.data.CouponId
import jp.lanlebex.card.ui.ActivityComm
import jp.lanlebex.card.ui.card.CardSupport.await
import jp.lanlebex.card.ui.card.CardSupport.start
import jp.lanlebex.jiriri.MyApp
import jp.lanlebex.jiriri.R
import jp.lanlebex.jiriri.ZErr
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A card the app holds (two visits, a message's coupon): its screen and buttons, its coupon got through ActivityComm, the service-ended notice. */
@RunWith(RobolectricTestRunner::class)
class CardScreenTest {
    private lateinit var cardId: CardId
    private lateinit var visited: ShopCard

    @Before
    fun setUp() {
        resetScreenStatics()
        // The coupon is added before the message so that message 5012 can name coupon 5011 as its
        // own.
        start().addCoupon(501, 5011, "Free coffee", 0)
        CardServer.start().addMessage(501, 5012, "Coffee day", 5011)
        var card: ShopCard? = null
        // card is reset to null before each request, so await waits for that request's own
        // callback rather than returning the previous card at once.
        for (i in 1..2) {
            card = null
            AppComponent.getInstance().apiClient.sendLinkRequest("action=1&scid=501", 0) { r, e ->
                assertNull(e); card = (r as CardVisitResponse).visitResult.shopCard
            }
            await { card }
        }
        visited = card!!
        // Builds the card id from shop 501 and the serial in the last visit's response.
        cardId = CardIdFactory.create(0, 501, visited.shopCardSerialId)
        var updated: UpdateOneShopResult? = null
        // updateCard runs on the main dispatcher; await idles the main looper until updated is
        // set, and a non-null e fails setup.
        GlobalScope.launch(Dispatchers.Main) { updated = updateCard(MyApp.instance, cardId, GlobalScope) }
        assertNull(await { updated }.e)
    }

    @After
    fun tearDown() = CardServer.stop()

    /**
     * Collects the text of every TextView leaf, depth-first; ViewGroups themselves contribute no
     * text.
     */
    private fun texts(v: View): List<String> =
        if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else listOfNotNull((v as? TextView)?.text?.toString())

    /**
     * Reads a coupon's couponSerialId and fixed flag from the local coupon table; the tests use it
     * to watch fixed go from 0 to 1.
     */
    private fun fixed(couponId: Int): Pair<Long, Int> = CardDatabase.getInstance(MyApp.instance).openHelper.readableDatabase
        .query("SELECT couponSerialId, fixed FROM coupon WHERE couponId = ?", arrayOf<Any>(couponId))
        .use { it.moveToFirst(); Pair(it.getLong(0), it.getInt(1)) }

    @Test
    fun aCardShowsItsStampsAndItsCoupons() {
        val screen = Robolectric.buildActivity(ActivityCard::class.java,
            ActivityCard.createIntent(MyApp.instance, cardId, true, false)).setup().get()
        val name = screen.findViewById<TextView>(R.id.cardName)!!
        await { if (name.text.toString() == "Cafe Hibari") true else null }
        // The count shows 2, one for each visit made in setUp.
        await { if (screen.findViewById<TextView>(R.id.pointNum)?.text.toString() == "2") true else null }

        screen.findViewById<View>(R.id.couponTab)!!.performClick()
        val list = await { screen.findViewById<RecyclerView>(R.id.recyclerView) }
        await { if ((list.adapter?.itemCount ?: 0) > 0) true else null }
        // An explicit measure and layout make the RecyclerView create its rows, which Robolectric
        // does not do unprompted.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        assertEquals(1, list.adapter!!.itemCount)
        // On failure, the assertion message lists the row's texts, showing what was found instead.
        assertTrue(texts(list.getChildAt(0)).toString(), "Free coffee" in texts(list.getChildAt(0)))
        // The coupon not yet got: its button gets it through ActivityComm; the row opens its page.
        androidx.databinding.DataBindingUtil.getBinding<app.databinding.CouponSummaryItemBinding>(list.getChildAt(0))!!
            .summaryHeader.detailButton.performClick()
        // nextStartedActivity removes the intent it returns, so each check after a click sees only
        // the activity that click started.
        assertEquals(ActivityComm::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        // The throttle is cleared before each tap, so taps made in quick succession still
        // register.
        unthrottleClicks(); list.getChildAt(0).performClick()
        assertEquals(jp.lanlebex.card.ui.dialog.ActivityDetailPagerDialogCommon::class.java.name,
            shadowOf(screen).nextStartedActivity.component!!.className)
        screen.findViewById<View>(R.id.history)!!.performClick()
        assertEquals(jp.lanlebex.card.ui.couponhistory.ActivityCouponHistory::class.java.name,
            shadowOf(screen).nextStartedActivity.component!!.className)
    }

    @Test
    fun theCardsButtonsOpenItsNumberPageMenuAndRefresh() {
        val screen = Robolectric.buildActivity(ActivityCard::class.java,
            ActivityCard.createIntent(MyApp.instance, cardId, true, false)).setup().get()
        val number = screen.findViewById<View>(R.id.memberNumberButton)!!
        // The member-number button becomes visible only once the card has loaded, so the test
        // waits for that first.
        await { if (number.visibility == View.VISIBLE) true else null }
        unthrottleClicks(); number.performClick()
        // The barcode and the overflow menu are dialog fragments, not activities, so the test
        // looks for them in the fragment manager instead of among started intents.
        await { screen.supportFragmentManager.fragments.firstOrNull { it is DiagFragBarcode } }
        unthrottleClicks(); screen.findViewById<View>(R.id.webButton)!!.performClick()
        val web = shadowOf(screen).nextStartedActivity
        assertEquals(ActivityCardWebView::class.java.name, web.component!!.className)
        unthrottleClicks(); screen.findViewById<View>(R.id.menuButton)!!.performClick()
        await { screen.supportFragmentManager.fragments.firstOrNull { it is DialogOverflowMenu } }
        unthrottleClicks(); screen.findViewById<View>(R.id.refreshButton)!!.performClick()
        // Refresh goes through ActivityComm, just as the coupon fetch does.
        assertEquals(ActivityComm::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }

    @Test
    fun aCouponIsGotFromTheServerThroughComm() {
        // The coupon row starts with fixed 0; its serial from the database is paired with id 5011
        // to build the CouponId for the fetch.
        val (serial, before) = fixed(5011)
        assertEquals(0, before)
        val comm = Robolectric.buildActivity(ActivityComm::class.java,
            ActivityComm.createCouponIntent(MyApp.instance, cardId, CouponId.create(5011, serial))).setup().get()
        await { if (comm.isFinishing) true else null }
        // A null "err" extra in comm's result means the fetch reported no error.
        assertNull(shadowOf(comm).resultIntent.getParcelableExtra<ZErr>("err"))
        // fixed is polled rather than read once, so the saved coupon has time to reach the table
        // after comm finishes.
        await { if (fixed(5011).second == 1) true else null }
    }

    @Test
    fun aCardWhoseServiceEndedShowsTheNoticeOnce() {
        // The server marks shop 501's service ended; updateCard then brings that state into the
        // local card before the screen opens.
        CardServer.start().endService(501, "SHOP_TERMINATE", "2027/01/31 03:00:00")
        var updated: UpdateOneShopResult? = null
        GlobalScope.launch(Dispatchers.Main) { updated = updateCard(MyApp.instance, cardId, GlobalScope) }
        assertNull(await { updated }.e)

        val screen = Robolectric.buildActivity(ActivityCard::class.java,
            ActivityCard.createIntent(MyApp.instance, cardId, true, false)).setup().get()
        // Opening the screen starts the notice activity without any tap.
        val notice = await { shadowOf(screen).nextStartedActivity }
        assertEquals(ActivityServiceFin::class.java.name, notice.component!!.className)
        val fin = Robolectric.buildActivity(ActivityServiceFin::class.java, notice).setup().get()
        // Runs the pending data-binding work now, so the texts read next are the bound values.
        fin.binding.executePendingBindings()
        val shown = texts(fin.binding.root)
        assertTrue(shown.toString(), "サービス終了について" in shown)
        // The end time given to the server must appear in the notice as a formatted date.
        assertTrue(shown.toString(), shown.any { "2027年01月31日" in it })
        // Idles the main looper so that any further start the screen makes is recorded before the
        // check.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // The notice's intent was already taken from the queue, so null here means no second
        // notice was started.
        assertNull(shadowOf(screen).nextStartedActivity)
    }
}
