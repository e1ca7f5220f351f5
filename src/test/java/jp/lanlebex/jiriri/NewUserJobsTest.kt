/*
 * Drives the app end to end as a fresh user. Each test seeds the card server with shops, gifts,
 * messages or surveys, signs up through startAsNewUser, then opens a link, a notice or a menu
 * item. It follows the screens that step starts through startedBy, which builds the activity that
 * was started last. Links go through tap, which waits for the URL handler to finish and gives the
 * card screen it opened. Waits use waitWithClock, so the main looper's clock moves on for delayed
 * work, and stop() runs after each test.
 */
package jp.lanlebex.jiriri

import android.app.Activity
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cardserver.CardServer
import jp.lanlebex.card.ui.calendar.ActivityCalendar
import jp.lanlebex.card.ui.card.ActivityCard
import jp.lanlebex.card.ui.cardcreate.ActivityCardCreate
import jp.lanlebex.card.ui.dialog.ActivityDetailPagerDialogCommon
import jp.lanlebex.card.ui.home.ActivityMain
import jp.lanlebex.card.ui.issuedgallery.ActivityIssuedGallery
import jp.lanlebex.card.ui.survey.ActivitySurvey
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testsupport.startAsNewUser
import testsupport.openFromDeck
import testsupport.startedBy
import testsupport.tap
import testsupport.waitWithClock

/** A new user's jobs from the start command: links that give cards and a survey, the home's refresh and menu. */
@RunWith(RobolectricTestRunner::class)
class NewUserJobsTest {
    /**
     * An empty compose rule holds no activity of its own; it lets the survey test query the
     * Compose nodes of whichever screen is showing.
     */
    @get:Rule
    val rule = createEmptyComposeRule()

    @After fun stop() = AppLauncher.stop()

    /**
     * A getter, not a stored value: each use calls CardServer.start() again.
     */
    private val server get() = CardServer.start()

    /**
     * Reads the texts from the activity's whole window through AppLauncher.visibleTexts and looks
     * for this one among them.
     */
    private fun sees(activity: Activity, text: String) = text in AppLauncher.visibleTexts(activity.window.decorView)

    @Test
    fun aCardLinkPutsTheCardOnTheHomeDeck() {
        server.addShop(41, "ベーカリー")
        val home = startAsNewUser()
        // The link's scid becomes the opened card's shop id, so 41 here must come back as 41 in
        // startArg.
        val card = tap("jiriri://card?action=1&scid=41")
        assertEquals(41, card.startArg.cardId.shopId)
        // The card screen shows once what the visit gave.
        assertTrue(sees(startedBy<ActivityIssuedGallery>(card), "ベーカリー"))
        // The same shop must also reach the home deck under its name, and tapping it opens a card
        // for shop 41 again.
        assertEquals(41, openFromDeck(home, "ベーカリー").startArg.cardId.shopId)
    }

    @Test
    fun anHttpsLinkToTheCardServerPutsTheCardOnTheHomeDeck() {
        server.addShop(42, "カフェ")
        val home = startAsNewUser()
        // The server's https card link with scid=42 must lead to the same result as the
        // custom-scheme link.
        assertEquals(42, tap("https://localhost:18443/card/card.do?scid=42").startArg.cardId.shopId)
        assertEquals(42, openFromDeck(home, "カフェ").startArg.cardId.shopId)
    }

    @Test
    fun pullingTheHomeDownBringsAMessageAddedOnTheServer() {
        server.addShop(43, "花屋")
        server.addGift("G43", 43)
        val home = startAsNewUser()
        // The gift link is tapped before the message exists, so the message can only arrive
        // through the refresh below.
        tap("jiriri://card?action=4&gcode=G43")
        server.addMessage(43, 4301, "春の新作のお知らせ")

        // The pull down: the gesture's end hands the layout's refresh to its listener.
        val refresh = home.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)!!
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()

        // The messages are opened only after the refresh, and the wait lets time pass until the
        // new message's text shows on the home.
        shadowOf(home).clickMenuItem(R.id.menu_home_messages)
        waitWithClock { sees(home, "春の新作のお知らせ") }
    }

    @Test
    fun aNoticeOfAShopNotHeldShowsTheShopAsTheServerGivesIt() {
        server.addShop(45, "八百屋")
        startAsNewUser()
        // Once the sign-up's sync has stored the map's shops, a shop the server adds is not in the app's tables.
        val db = jp.lanlebex.card.db.CardDatabase.getInstance(MyApp.instance).openHelper.readableDatabase
        // Exactly one MapShop row for shop 45 marks the sync as done before shop 46 is added.
        waitWithClock { db.query("SELECT 1 FROM MapShop WHERE cardId = 45").use { it.count == 1 } }
        server.addShop(46, "魚屋")
        server.describeShop(46, 100, "鮮魚店", "1040045", "東京都中央区築地4-1", null)
        // The notice comes in as an am command with the viewCard action and a shopId extra; it
        // starts the home, which then opens the shop's details.
        val notice = AppLauncher.launch(AppLauncher.parseAm("-a action.viewCard -n jp.lanlebex.jiriri/.Listener --ei shopId 46"))
        val home = startedBy<ActivityMain>(notice)
        // startedBy throws when nothing was started, so the test first waits for the home to start
        // the details page.
        waitWithClock { shadowOf(home).peekNextStartedActivity() != null }
        val details = startedBy<ActivityDetailPagerDialogCommon>(home)
        // The server's seven-digit postal code must be shown as 〒104-0045, with the address on the
        // next line.
        waitWithClock { sees(details, "鮮魚店") && sees(details, "〒104-0045\n東京都中央区築地4-1") }
    }

    @Test
    fun aSurveyLinkOpensTheSurvey() {
        server.addShop(44, "ラーメン店")
        server.addSurvey(4401, 44, "ご来店アンケート", "味はいかがでしたか")
        startAsNewUser()
        startedBy<ActivitySurvey>(tap("https://localhost:18443/card/qrsurvey.do?code=4401"))
        // The survey's title is looked for in the Compose tree for up to 10 000 ms.
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("ご来店アンケート")).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun theHomesMenuOpensCardCreationAndTheCalendarWhoseMenuSyncs() {
        val home = startAsNewUser()
        shadowOf(home).clickMenuItem(R.id.menu_home_create_card)
        startedBy<ActivityCardCreate>(home)
        shadowOf(home).clickMenuItem(R.id.menu_home_calendar)
        val calendar = startedBy<ActivityCalendar>(home)
        shadowOf(calendar).clickMenuItem(R.id.menu_calendar_sync)
        // The calendar's sync reports success as a toast reading OK; the wait lets its work run
        // until that toast shows.
        waitWithClock { ShadowToast.getTextOfLatestToast() == "OK" }
    }
}
