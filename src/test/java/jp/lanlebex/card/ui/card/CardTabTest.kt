package jp.lanlebex.card.ui.card

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.net.ConnectivityManager
import android.os.SystemClock
import android.text.format.DateUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.EditText
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.api.DateUtil
import app.core.AppComponent
import app.model.Bell
import app.push.AppMessagingService
import cardserver.CardServer
import jp.lanlebex.jiriri.R
import jp.lanlebex.card.ui.ActivityComm
import jp.lanlebex.card.ui.bell.ActivityRefreshAndHandleBell
import jp.lanlebex.card.ui.dialog.ActivityDetailPagerDialogCommon
import jp.lanlebex.card.ui.floatingcard.ViewFloatingCard
import jp.lanlebex.card.ui.home.ActivityMain
import jp.lanlebex.jiriri.AppLauncher.Companion.visibleTexts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import testsupport.openFromDeck
import testsupport.returnResult
import testsupport.startAsNewUser
import testsupport.startedAmong
import testsupport.startedBy
import testsupport.tap
import testsupport.unthrottleClicks
import testsupport.waitFor
import testsupport.waitWithClock
import testsupport.withText

/**
 * A held card from a new user's start: a bell notice opens it through the refresh (its tap logged); from the deck, its
 * picture and tabs, closed by a swipe down; a closed shop's notice row; its card tab; point use; its stamp and point history;
 * points got at the register, in the history, and the coupon they reach.
 */
@RunWith(RobolectricTestRunner::class)
class CardTabTest {

    @After
    fun tearDown() = CardServer.stop()

    /** The shop's card (of [stampType], with a rank) with [stamps] the user got at its register, and a new user. */
    private fun newUserWithStamps(stampType: Int, stamps: Int): ActivityMain {
        val server = CardServer.start()
        server.addShop(501, "Cafe Hibari")
        server.addStampCard(501, stampType, "ゴールド")
        val home = startAsNewUser()
        server.addStamps(AppComponent.get().sstUserId(), 501, stamps)
        return home
    }

    /** The shop's bell pushed to the user and its notice tapped: the card screen it ends on. */
    private fun openByBell(home: ActivityMain): ActivityCard {
        val server = CardServer.start()
        server.addBell(501, "NEW_CARD", "Cafe Hibari", "New stamps", "2036/01/01 10:00:00")
        AppMessagingService.dispatch(home, server.pushesOf(AppComponent.get().sstUserId()).last())
        val notice = shadowOf(home.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.single()
        val tapped = Robolectric.buildActivity(ActivityMain::class.java, shadowOf(notice.contentIntent).savedIntent).setup().get()
        val refresh = startedBy<ActivityRefreshAndHandleBell>(tapped)
        assertEquals(DateUtil.parseDate("2036/01/01 10:00:00").time, (refresh.intent.getSerializableExtra("bell") as Bell).dispEndDate)
        waitFor { shadowOf(refresh).peekNextStartedActivity() != null }
        val comm = startedBy<ActivityComm>(refresh)
        waitFor { comm.isFinishing }
        returnResult(refresh, comm)
        return startedBy(refresh)
    }

    private fun views(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    private fun shown(screen: Activity, text: String) = waitFor { text in visibleTexts(screen.window.decorView) }

    @Test
    fun aBellNoticeOpensItsCardThroughTheRefresh() {
        val card = openByBell(newUserWithStamps(2, 5))
        assertEquals(501, card.startArg.cardId.shopId)
        shown(card, "Cafe Hibari")
        // The bell's tap log, work the app schedules, reaches the server as a push's tap.
        val server = CardServer.start()
        val bell = server.pushesOf(AppComponent.get().sstUserId()).single()["logBellId"]
        waitFor { synchronized(server) { server.logs.any { it.getString("log") == "logBell.do" && it.getString("logType") == "PUSH" && it.getJSONArray("ids").getString(0) == bell } } }
    }

    @Test
    fun aHeldCardsTabShowsItsStampsRankAndMemberNumber() {
        val card = openByBell(newUserWithStamps(3, 4))
        shown(card, "4")
        shown(card, "ゴールド")
        shown(card, String.format("%010d", card.startArg.cardId.serialId))
        // The button to the stamps' detail says what it opens.
        shown(card, "詳細")
    }

    @Test
    fun aCardFromTheDeckShowsItsPictureAndTabsAndASwipeDownClosesIt() {
        CardServer.start().addShop(501, "Cafe Hibari")
        val home = startAsNewUser()
        tap("jiriri://card?action=1&scid=501")
        val card = openFromDeck(home, "Cafe Hibari")
        val picture = card.findViewById<ViewFloatingCard>(R.id.floatingCard)!!
        waitWithClock { picture.isShown && picture.rotation == 0f && picture.findViewById<TextView>(R.id.name)?.text == "Cafe Hibari" }
        for (tab in listOf("カード", "クーポン", "メッセージ")) shown(card, tab)
        // The card tab's list at its top allows a swipe down, which closes the card.
        waitFor { card.findViewById<View>(R.id.history)?.isShown == true }
        val swipe = card.findViewById<View>(R.id.swipeCard)!!
        val t = SystemClock.uptimeMillis()
        for ((action, y) in listOf(MotionEvent.ACTION_DOWN to 100f, MotionEvent.ACTION_MOVE to 150f,
                MotionEvent.ACTION_MOVE to 400f, MotionEvent.ACTION_UP to 500f)) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 100f, y, 0))
        }
        assertTrue(card.isFinishing)
    }

    @Test
    fun aClosedShopsCardShowsItsNoticeRowWhichOpensTheNotice() {
        CardServer.start().addShop(501, "Cafe Hibari")
        CardServer.start().endService(501, "CLOSE", null)
        startAsNewUser()
        val card = tap("jiriri://card?action=1&scid=501")
        startedAmong(card, ActivityServiceFin::class.java) // the notice opens once by itself
        shown(card, "閉店について")
        unthrottleClicks()
        withText(card.window.decorView, card.getString(R.string.service_fin_notice_open))!!.performClick()
        startedAmong(card, ActivityServiceFin::class.java)
    }

    /** The history button on a point card's tab: the history page's rows, each its texts, once [rows] are listed. */
    private fun history(card: ActivityCard, rows: Int): List<List<String>> {
        unthrottleClicks()
        card.findViewById<View>(R.id.history)!!.performClick()
        val page = startedBy<ActivityDetailPagerDialogCommon>(card)
        val list = page.findViewById<ListView>(R.id.list)!!
        waitFor { list.adapter.count == rows }
        return (0 until rows).map { row -> views(list.adapter.getView(row, null, list)).filterIsInstance<TextView>().filter { it.visibility == View.VISIBLE }.map { it.text.toString() } }
    }

    @Test
    fun theHistoryListsThePointsGotAtTwoVisitsAndThoseUsed() {
        val server = CardServer.start()
        server.addShop(501, "Cafe Hibari")
        server.addStampCard(501, 2, "ゴールド")
        val home = startAsNewUser()
        tap("jiriri://card?action=1&scid=501&stamps=3")
        tap("jiriri://card?action=1&scid=501&stamps=2")
        val card = openFromDeck(home, "Cafe Hibari")
        shown(card, "5")
        val use = usePoints(card, "scid=501&points=4")
        waitFor { use.isFinishing }
        shown(card, "1")
        val today = DateUtils.formatDateTime(card, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR)
        val rows = history(card, 3)
        assertEquals(listOf(listOf("ポイント獲得", "3"), listOf("ポイント獲得", "2"), listOf("ポイント利用", "4")),
            rows.map { listOf(it[0], it.last()) })
        assertTrue(rows.toString(), rows.all { it[1].startsWith(today) && it[2] == "Cafe Hibari" })
    }

    @Test
    fun aHistoryNotLoadedSaysSo() {
        CardServer.start().addShop(501, "Cafe Hibari")
        startAsNewUser()
        val card = tap("jiriri://card?action=1&scid=501")
        shown(card, "詳細") // the card's stamps loaded, whose history the button opens
        // The device offline: the app asks no server.
        val network = card.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(network).setNetworkCapabilities(network.activeNetwork, ShadowNetworkCapabilities.newInstance())
        unthrottleClicks()
        card.findViewById<View>(R.id.history)!!.performClick()
        val page = startedAmong(card, ActivityDetailPagerDialogCommon::class.java)
        waitFor { card.getString(R.string.stamp_history_failed) in visibleTexts(page.window.decorView) }
    }

    @Test
    fun pointsGotAtTheRegisterAreInTheHistoryAndGiveTheCouponTheyReach() {
        val server = CardServer.start()
        server.addShop(501, "Cafe Hibari")
        server.addCoupon(501, 5011, "Free tea", 1)
        server.addCoupon(501, 5012, "Free cake", 2)
        server.addCoupon(501, 5013, "Free coffee", 3)
        val home = startAsNewUser()
        server.addStamps(AppComponent.get().sstUserId(), 501, 2)
        val card = openByBell(home)
        shown(card, "2")
        assertEquals(listOf("ポイント獲得", "2"), history(card, 1).single().let { listOf(it[0], it.last()) })
        card.findViewById<View>(R.id.couponTab)!!.performClick()
        waitWithClock { card.findViewById<RecyclerView>(R.id.recyclerView)?.let { it.adapter?.itemCount == 2 && it.childCount > 0 } == true }
        val list = card.findViewById<RecyclerView>(R.id.recyclerView)!!
        // A third stamp at the register reaches the next coupon; the card's 更新 brings it to the top of the list in view.
        server.addStamps(AppComponent.get().sstUserId(), 501, 1)
        unthrottleClicks()
        card.findViewById<View>(R.id.refreshButton)!!.performClick()
        val comm = startedBy<ActivityComm>(card)
        waitFor { comm.isFinishing }
        waitWithClock { list.adapter?.itemCount == 3 && list.getChildAt(0)?.let { it.top >= 0 && "Free coffee" in visibleTexts(it) } == true }
    }

    /** The card tab's 使う with the shop's code [code]: the point use it starts. */
    private fun usePoints(card: ActivityCard, code: String): ActivityComm {
        unthrottleClicks()
        ArrayList<View>().also { card.window.decorView.findViewsWithText(it, "使う", View.FIND_VIEWS_WITH_TEXT) }.single().performClick()
        val comm = startedBy<ActivityComm>(card)
        val ask = ShadowDialog.getLatestDialog() as AlertDialog
        views(ask.window!!.decorView).filterIsInstance<EditText>().single().setText(code)
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        return comm
    }

    @Test
    fun aPointUseLowersThePointsAndAUsePastThemShowsTheServersError() {
        val home = newUserWithStamps(2, 5)
        val card = openByBell(home)
        shown(card, "5")
        fun use(code: String) = usePoints(card, code)
        val first = use("scid=501&points=3")
        waitFor { first.isFinishing }
        assertEquals(2, CardServer.start().cardOf(AppComponent.get().sstUserId(), 501)[1])
        shown(card, "2")
        val second = use("scid=501&points=3")
        // The server's refusal (reason 120) in the app's words, and nothing used; 閉じる closes it and its screen.
        waitFor { ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.errorText)?.text?.toString() == "ポイントが足りません。" }
        assertEquals(2, CardServer.start().cardOf(AppComponent.get().sstUserId(), 501)[1])
        assertTrue(!second.isFinishing)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.button1)!!.performClick()
        assertTrue(!ShadowDialog.getLatestDialog().isShowing && second.isFinishing)
        shown(card, "2")
    }
}
