/*
 * Tests what a new user can do with a point card opened from its link. Each test starts the
 * replacement card server, adds a shop and its coupons, stamp card, mission or message, then calls
 * heldCard. heldCard starts a new user, taps the link with 5 stamps and opens the card from the
 * home's deck. Screens are driven by clicks and checked with waitFor on their visible texts.
 * startedBy and startedAmong pick up the activity each click launches, and returnResult hands a
 * finished screen's result back to the one that started it. Points and coupons held are checked in
 * the server's own records for the app's user id.
 */
package jp.lanlebex.card.ui.card

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.appcompat.app.AlertDialog
import app.core.AppComponent
import app.databinding.CouponDetailBinding
import cardserver.CardServer
import jp.lanlebex.card.ui.ActivityComm
import jp.lanlebex.card.ui.dialog.ActivityDetailPagerDialogCommon
import jp.lanlebex.jiriri.AppLauncher
import jp.lanlebex.jiriri.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import testsupport.arrowsOf
import testsupport.openFirstRow
import testsupport.openFromDeck
import testsupport.returnResult
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import jp.lanlebex.card.ui.couponuse.ActivityConfirmAndUseCoupon
import jp.lanlebex.card.ui.couponuse.ActivityCouponUse
import jp.lanlebex.card.ui.couponhistory.ActivityCouponHistory
import jp.lanlebex.card.ui.couponused.ActivityCouponUsed
import testsupport.freshInstall
import testsupport.startAsNewUser
import testsupport.startedAmong
import testsupport.startedBy
import testsupport.tap
import testsupport.unthrottleClicks
import testsupport.waitFor
import testsupport.waitWithClock

/** A new user's point card from its link: the points' detail (a stamp card's too), a coupon got for points, the card's mission, a coupon used from its page and then in the card's history (the middle one of three: the next one shows), a web coupon without a page, a message's coupon got from its page. */
@RunWith(RobolectricTestRunner::class)
class PointCardJobsTest {

    @After fun stop() = AppLauncher.stop()

    /**
     * This is a getter, not a stored value, so each use of server calls CardServer.start() again.
     */
    private val server get() = CardServer.start()

    /** The shop's card, with 5 points from its link, opened from the home's deck. */
    private fun heldCard(shopId: Int, name: String): ActivityCard {
        val home = startAsNewUser()
        // The link's stamps=5 gives the card its 5 points, the value detail waits for and the
        // coupon test spends from.
        tap("jiriri://card?action=1&scid=$shopId&stamps=5")
        return openFromDeck(home, name)
    }

    /**
     * waitFor keeps checking until the text is among those visible under the screen's decor view.
     */
    private fun shown(screen: Activity, text: String) = waitFor { text in AppLauncher.visibleTexts(screen.window.decorView) }

    /**
     * Flattens a view tree depth first, each parent before its children: a layout holding two
     * buttons gives [layout, button1, button2].
     */
    private fun views(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    /** The points' info button on the card tab: the stamp and point detail. */
    private fun detail(card: ActivityCard): ActivityDetailPagerDialogCommon {
        // The info icon is clicked only once the card tab shows the 5 points, so the detail opens
        // on a loaded card.
        shown(card, "5")
        unthrottleClicks()
        card.findViewById<View>(R.id.infoIcon)!!.performClick()
        return startedBy(card)
    }

    @Test
    fun thePointsInfoOpensTheirDetail() {
        server.addShop(61, "Tea Stand")
        val detail = detail(heldCard(61, "Tea Stand"))
        shown(detail, "Tea Stand")
        shown(detail, "5")
        shown(detail, "有効期限なし")
    }

    @Test
    fun aStampCardsInfoOpensTheDetailOfTheCardBeingFilled() {
        server.addShop(66, "Bagel Shop")
        server.addStampCard(66, 3, null)
        // With a stamp card added for the shop, the detail is expected to show the label of the
        // stamp card being filled.
        shown(detail(heldCard(66, "Bagel Shop")), "1枚目")
    }

    @Test
    fun aCouponIsGotForPointsByTheShopsCode() {
        server.addShop(62, "Juice Bar")
        server.addPointCoupon(62, 621, "Orange juice", 3)
        val card = heldCard(62, "Juice Bar")
        val detail = detail(card)
        shown(detail, "3ポイントで使う")
        unthrottleClicks()
        // single fails the test if no button, or more than one, has this text.
        views(detail.window.decorView).filterIsInstance<Button>().single { it.text == "3ポイントで使う" }.performClick()
        val comm = startedBy<ActivityComm>(detail)
        val ask = ShadowDialog.getLatestDialog() as AlertDialog
        // The Comm screen asks for the shop's code in an alert dialog. The text entered is the
        // shop's own id, scid=62, and the positive button submits it.
        views(ask.window!!.decorView).filterIsInstance<EditText>().single().setText("scid=62")
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Server state is read only after Comm has finished, since the exchange is done by then.
        waitFor { comm.isFinishing }
        val user = AppComponent.get().sstUserId()
        // The card started at 5 points and the coupon costs 3, the last argument of
        // addPointCoupon, so index 1 of the server's card record is expected to be 5 − 3 = 2.
        assertEquals(2, server.cardOf(user, 62)[1])
        assertEquals(listOf(621), server.couponsOf(user, 62))
        // The card tab is expected to refresh to the remaining 2 points.
        shown(card, "2")
    }

    @Test
    fun theCardTabShowsTheShopsMission() {
        server.addShop(63, "Noodle Bar")
        server.addMission(63, "Ramen rally", "First bowl", 10)
        val card = heldCard(63, "Noodle Bar")
        shown(card, "Ramen rally")
        shown(card, "First bowl")
    }


    @Test
    fun aCouponUsedFromItsPageClosesThePageThenIsInTheCardsHistory() {
        server.addShop(64, "Pie Shop")
        server.addCoupon(64, 641, "Apple pie", 1)
        val card = heldCard(64, "Pie Shop")
        val page = openFirstRow(card, R.id.couponTab)
        shown(page, "1回のみ利用可")
        // With a single coupon, both arrows are disabled.
        assertEquals(false to false, arrowsOf(page).actionView.isEnabled to arrowsOf(page).arrowView.isEnabled) // one page: no page to turn to
        unthrottleClicks(); shownPage(page).useButton.performClick()
        val confirm = startedAmong(page, ActivityConfirmAndUseCoupon::class.java)
        val use = startedAmong(confirm, ActivityCouponUse::class.java)
        use.findViewById<View>(R.id.couponUseButton)!!.performClick()
        waitFor { use.isFinishing }
        // Hands the use screen's result to the confirm screen, which in turn makes the coupon page
        // close.
        returnResult(confirm, use)
        waitFor { page.isFinishing }

        // The card's coupon history: the coupon's get (by the visit) and its use, which shows the coupon as used.
        unthrottleClicks(); card.findViewById<View>(R.id.history)!!.performClick()
        val history = startedAmong(card, ActivityCouponHistory::class.java)
        val rows = history.findViewById<RecyclerView>(R.id.recyclerView)!!
        // Two rows are expected: the coupon's get by the visit and its use.
        waitFor { rows.childCount == 2 }
        // The filter keeps only the two labels and the coupon name, in screen order, so the use
        // row is expected above the get row.
        assertEquals(listOf("利用", "Apple pie", "取得", "Apple pie"), AppLauncher.visibleTexts(rows).filter { it in setOf("利用", "取得", "Apple pie") })
        // Row 0 is the use row, and its first clickable view opens the used coupon's screen.
        unthrottleClicks(); views(rows.getChildAt(0)).first { it.isClickable }.performClick()
        val used = startedAmong(history, ActivityCouponUsed::class.java)
        assertEquals(listOf("Apple pie", "Pie Shop"), listOf(used.findViewById<TextView>(R.id.title)!!.text.toString(), used.findViewById<TextView>(R.id.shopName)!!.text.toString()))
    }

    @Test
    fun usingTheMiddleCouponFromItsPageShowsTheNextOne() {
        server.addShop(67, "Rice Shop")
        // withIndex gives coupon ids 671, 672 and 673, with last arguments 1, 2 and 3.
        for ((i, name) in listOf("Onigiri", "Miso soup", "Green tea").withIndex()) server.addCoupon(67, 671 + i, name, i + 1)
        val page = openFirstRow(heldCard(67, "Rice Shop"), R.id.couponTab)
        val pages = page.findViewById<RecyclerView>(R.id.list)!!
        // The position of the first page that is fully on screen is taken as the current page.
        fun at() = (pages.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
        fun onPage() = DataBindingUtil.getBinding<CouponDetailBinding>(pages.findViewHolderForAdapterPosition(at())!!.itemView)!!
        waitFor { pages.adapter!!.itemCount == 3 && at() == 0 }
        val first = onPage().nameText.text.toString()
        arrowsOf(page).arrowView.performClick()
        waitWithClock { at() == 1 }
        val middle = onPage().nameText.text.toString()
        unthrottleClicks(); onPage().useButton.performClick()
        val confirm = startedAmong(page, ActivityConfirmAndUseCoupon::class.java)
        val use = startedAmong(confirm, ActivityCouponUse::class.java)
        use.findViewById<View>(R.id.couponUseButton)!!.performClick()
        waitFor { use.isFinishing }
        returnResult(confirm, use)
        // The third coupon, in the middle page's place.
        waitWithClock { pages.adapter!!.itemCount == 2 && at() == 1 }
        // Removing the first and middle names from the three leaves one. For example, if they were
        // Onigiri and Miso soup, the page must show Green tea.
        assertEquals(listOf("Onigiri", "Miso soup", "Green tea") - setOf(first, middle), listOf(onPage().nameText.text.toString()))
        // On the last of two pages the flags are the reverse of the single-page case in the first
        // test: actionView is enabled and arrowView is not.
        assertEquals(true to false, arrowsOf(page).actionView.isEnabled to arrowsOf(page).arrowView.isEnabled)
    }

    @Test
    fun aWebCouponWithoutAPageShowsItsCode() {
        server.addShop(68, "Book Shop")
        // The web coupon carries the code BOOK-42, and the two trailing nulls leave it without a
        // page.
        server.addCoupon(68, 681, "Gift card", 1, "BOOK-42", null, null)
        val page = openFirstRow(heldCard(68, "Book Shop"), R.id.couponTab)
        unthrottleClicks(); shownPage(page).useButton.performClick()
        val confirm = startedAmong(page, ActivityConfirmAndUseCoupon::class.java)
        shown(confirm, "BOOK-42")
    }

    /** The coupon page [page] shows. */
    private fun shownPage(page: Activity): CouponDetailBinding {
        val pages = page.findViewById<RecyclerView>(R.id.list)!!
        waitFor { pages.childCount > 0 }
        // Takes the binding of child 0, the first page view the list has attached, once at least
        // one exists.
        return DataBindingUtil.getBinding(pages.getChildAt(0))!!
    }

    /** A message's coupon of which the shop gives 2: each new user's page gets it while some are left, then it has ended. */
    @Test
    fun aMessagesCouponIsGotFromItsPageWhileSomeAreLeft() {
        server.addShop(65, "Donut Shop")
        // The last argument sets how many the shop gives out, 2, matching the "/2" in the texts
        // below.
        server.addCoupon(65, 651, "Donut", 0, 2)
        server.addMessage(65, 6501, "Donut day", 651)
        // One pass per new user: the first sees 2 left, the second 1.
        for (left in listOf(2, 1)) {
            val page = openFirstRow(heldCard(65, "Donut Shop"), R.id.couponTab)
            shown(page, "取得する (残り $left/2 枚)")
            unthrottleClicks(); shownPage(page).useButton.performClick()
            val comm = startedAmong(page, ActivityComm::class.java)
            waitFor { comm.isFinishing }
            // Now the user's: its page uses it, once.
            shown(page, "1回のみ利用可")
            // Once the coupon is held, its button turns to the use label.
            waitFor { shownPage(page).useButton.text == "使う" }
            // freshInstall makes the next heldCard start a different new user with no coupon yet.
            freshInstall()
        }
        val page = openFirstRow(heldCard(65, "Donut Shop"), R.id.couponTab)
        shown(page, "配布終了 (残り 0/2 枚)")
        // After two have been got, 0 are left and the get button is disabled.
        assertFalse(shownPage(page).useButton.isEnabled)
    }
}
