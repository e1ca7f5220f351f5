/*
 * Runs card use cases in the full app under Robolectric against the replacement card server.
 * openCard registers shop 501, starts the app as a new user, taps the shop's card link and opens
 * the card from the home deck. It leaves the ActivityCard in act for updateCard and
 * UsedDateFetcher to use. The other tests set up shops, coupons, messages and group links on the
 * server first, then start the app and tap links. Results are checked on stored rows, through
 * stored or raw SQL, and on the texts and images the views show. tearDown stops the launched app
 * after every test.
 */
package app.coupon2

import android.graphics.drawable.BitmapDrawable
import android.view.View
import androidx.databinding.DataBindingUtil
import app.databinding.SwipeSummaryCardBinding
import app.databinding.HomeSearchTabBinding
import androidx.recyclerview.widget.RecyclerView
import app.core.AppComponent
import cardserver.CardServer
import jp.lanlebex.card.sdk.data.CardId
import jp.lanlebex.card.ui.card.ActivityCard
import jp.lanlebex.card.ui.card.ActivityServiceFin
import jp.lanlebex.card.ui.dialog.ActivityDetailPagerDialogCommon
import jp.lanlebex.card.ui.card.CardSupport.await
import jp.lanlebex.card.ui.card.CardSupport.stored
import jp.lanlebex.card.db.CardDatabase
import jp.lanlebex.card.ui.issuedgallery.ActivityIssuedGallery
import jp.lanlebex.jiriri.AppLauncher
import jp.lanlebex.jiriri.MyApp
import jp.lanlebex.jiriri.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.arrowsOf
import testsupport.deviceAt
import testsupport.openFromDeck
import testsupport.refreshFromMenu
import testsupport.startAsNewUser
import testsupport.startedAmong
import testsupport.startedBy
import testsupport.tap
import testsupport.unthrottleClicks
import testsupport.waitFor
import testsupport.waitWithClock

/** The card's use cases against the replacement server and the app's database. */
@RunWith(RobolectricTestRunner::class)
class CardJobsTest {
    /**
     * Set by openCard and used as the activity for the jobs in the first three tests.
     */
    private lateinit var act: ActivityCard

    @After
    fun tearDown() = AppLauncher.stop()

    /** A new user taps the shop's card link and opens the card from the home's deck: the card the app now holds. */
    private fun openCard(): CardId {
        CardServer.start().addShop(501, "Cafe Hibari")
        val home = startAsNewUser()
        tap("jiriri://card?action=1&scid=501")
        act = openFromDeck(home, "Cafe Hibari")
        // The card id comes from the opened activity's start argument, so it matches the card the
        // app holds.
        return act.startArg.cardId
    }

    @Test
    fun updateCardStoresTheServersCard() {
        val id = openCard()
        // Runs updateCard to completion on the test thread; a null error and exactly one card mean
        // the server's card came back.
        val r = runBlocking { updateCard(act, id, MyApp.instance) }
        assertNull(r.e)
        assertEquals(1, r.shopCardsData!!.size)
        // The stored row's serial must equal the serial of the card that was opened.
        assertEquals(id.serialId, stored(501)!!.shopCardSerialId)
    }

    @Test
    fun aCardTheServerNoLongerKeepsIsDeleted() {
        val id = openCard()
        // Waits until the card row exists before anything changes on the server.
        assertNotNull(await { stored(501) })
        // The card goes on the server's side only.
        assertNull(AppComponent.get().apiClient().requestCardSerialAlt(id).error)
        // updateCard then succeeds and removes the stored row for shop 501.
        val r = runBlocking { updateCard(act, id, MyApp.instance) }
        assertNull(r.e)
        assertNull(stored(501))
    }

    @Test
    fun aFavouriteIsKeptAndMarkedSent() {
        val id = openCard()
        // fetchUsedDate with true returns null on success and leaves the card bookmarked.
        assertNull(runBlocking { UsedDateFetcher(act).fetchUsedDate(id, true) })
        assertEquals(1, stored(501)!!.bookmarkFlag)
        // A null unsent marker counts as 0, the same as a marker already cleared.
        assertEquals(0L, stored(501)!!.bookmarkFlagNotSent ?: 0L)
    }

    @Test
    fun aClosedShopsNoticeListsItsGroupsOtherOpenShopsNearestFirstWithTheirPictures() {
        deviceAt(35.672, 139.765) // in Ginza
        val server = CardServer.start()
        server.addShop(601, "Hibari Ginza", 0xFFFFFF, 0x8C3A00, 35.672, 139.765)
        server.addShop(602, "Hibari Sapporo", 0xFFFFFF, 0x8C3A00, 43.068, 141.351)
        server.addShop(603, "Hibari Kanda", 0xFFFFFF, 0x8C3A00, 35.692, 139.771)
        // Only 602 and 603 get addresses; both are then joined with 601, the shop that closes.
        server.describeShop(602, 100, "カフェ", "0600001", "北海道札幌市中央区北1条", null)
        server.describeShop(603, 100, "カフェ", "1010044", "東京都千代田区鍛冶町1-1", null)
        server.joinGroup(602, 601)
        server.joinGroup(603, 601)
        val home = startAsNewUser()
        tap("jiriri://card?action=1&scid=601")
        // The shop closes while its card is held; the card's refresh learns of it and takes it off the stored map.
        server.endService(601, "CLOSE", null)
        refreshFromMenu(home, openFromDeck(home, "Hibari Ginza"))
        // The second open from the deck must start ActivityServiceFin.
        val notice = startedAmong(openFromDeck(home, "Hibari Ginza"), ActivityServiceFin::class.java)
        // The group's shops that still serve, nearest first, each with its picture; a tap opens the shop's details,
        // its picture on top.
        val shops = notice.binding.recyclerView
        // Waits for two rows, ignoring the button label, with Kanda before Sapporo: Kanda lies
        // about 0.02 degrees from the device while Sapporo lies about 7 degrees of latitude away.
        waitWithClock { shops.adapter?.itemCount == 2 && AppLauncher.visibleTexts(shops).filter { it != "もらう" } == listOf("東京都千代田区鍛冶町1-1", "北海道札幌市中央区北1条") }
        // Bindings are read from the child views, which the wait above guarantees are present.
        val cards = (0 until shops.childCount).map { DataBindingUtil.getBinding<HomeSearchTabBinding>(shops.getChildAt(it))!! }
        waitWithClock { cards.all { it.iconImage.drawable is BitmapDrawable } }
        unthrottleClicks()
        // Tapping the first row, the nearest shop, opens its details showing its postal code and
        // address.
        cards[0].containerLayout.performClick()
        val details = startedAmong(notice, ActivityDetailPagerDialogCommon::class.java)
        waitWithClock { "〒101-0044\n東京都千代田区鍛冶町1-1" in AppLauncher.visibleTexts(details.window.decorView) }
        // Waits until the first card in the details list shows a loaded bitmap.
        waitWithClock { details.findViewById<RecyclerView>(R.id.list)?.getChildAt(0)?.let { DataBindingUtil.getBinding<SwipeSummaryCardBinding>(it) }?.stampImage?.drawable is BitmapDrawable }
        // The details' 閉じる closes them.
        arrowsOf(details).deleteButton.performClick()
        waitWithClock { details.isFinishing }
    }

    @Test
    fun aVisitsCouponIsHeldAndAMessagesCouponShowsHowManyAreLeft() {
        val server = CardServer.start()
        server.addShop(502, "Cake House")
        server.addCoupon(502, 5021, "Free coffee", 1, 5)
        server.addCoupon(502, 5022, "Free cake", 0, 2)
        // Message 5023 points at coupon 5022, so the cake coupon is reached through the message
        // and shows how many remain.
        server.addMessage(502, 5023, "Cake day", 5022)
        startAsNewUser()
        val card = tap("jiriri://card?action=1&scid=502")
        startedBy<ActivityIssuedGallery>(card) // what the visit gave
        card.findViewById<View>(R.id.couponTab)!!.performClick()
        waitFor { (card.findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.itemCount ?: 0) == 2 }
        val list = card.findViewById<RecyclerView>(R.id.recyclerView)!!
        // Measured and laid out by hand so the rows exist before their texts are read.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        val texts = AppLauncher.visibleTexts(list)
        // One row offers 使う and the other shows the message coupon's remaining count, 2 of 2.
        assertTrue(texts.toString(), "使う" in texts && "取得する (残り 2/2 枚)" in texts)
        // The visit got one of the coffee's five.
        CardDatabase.getInstance(MyApp.instance).openHelper.readableDatabase
            .query("SELECT issueCountInitial, issueCountQuantityTotal FROM coupon WHERE couponId = ?", arrayOf<Any>(5021))
            .use { it.moveToFirst(); assertEquals(listOf(5L, 4L), listOf(it.getLong(0), it.getLong(1))) }
    }
}
