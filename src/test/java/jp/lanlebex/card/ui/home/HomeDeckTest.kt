/*
 * Checks the home screen's card deck and banner. Some tests write shop rows straight into the card
 * database before starting ActivityMain; others start a CardServer, sign up a new user with
 * startAsNewUser and get cards through links with tap. Polling goes through a local waitFor built
 * on waitWithClock that hands back the first non-null value; boolean conditions pass through
 * takeIf { it }, so false keeps it polling. tearDown drops the shared database and stops the
 * server after each test.
 */
package jp.lanlebex.card.ui.home

import testsupport.forgetCardDatabase
import testsupport.unthrottleClicks
import testsupport.waitWithClock
import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.view.View
import android.widget.TextView
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import cardserver.CardServer
import jp.lanlebex.jiriri.AppLauncher
import testsupport.startAsNewUser
import testsupport.tap
import testsupport.openFromDeck
import testsupport.menu
import testsupport.refreshFromMenu
import testsupport.returnResult
import testsupport.startedBy
import android.app.Activity
import androidx.appcompat.app.AlertDialog
import app.core.AppComponent
import jp.lanlebex.card.ui.card.ActivityCard
import jp.lanlebex.card.ui.dialog.ActivityDialogCommon
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowDialog
import jp.lanlebex.card.ui.banner.BannerViewPager
import jp.lanlebex.jiriri.ActivityUrlHandling
import androidx.test.core.app.ApplicationProvider
import jp.lanlebex.card.db.CardDatabase
import jp.lanlebex.card.ui.floatingcard.ViewCardDeck
import jp.lanlebex.card.ui.floatingcard.ViewFloatingCard
import jp.lanlebex.jiriri.R
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class HomeDeckTest {
    private val db = CardDatabase.getInstance(ApplicationProvider.getApplicationContext())

    @Before
    fun resetNavigationThrottle() {
        unthrottleClicks()
    }

    @After
    fun tearDown() {
        forgetCardDatabase()
        CardServer.stop()
    }

    /**
     * Each insert runs on a new single-thread executor, and the call blocks on get(), so the row
     * is written off the main thread and finished before the activity starts. CONFLICT_REPLACE
     * overwrites a row with the same key.
     */
    private fun shop(cardId: Int, serial: Long, name: String, bookmark: Int) = Executors.newSingleThreadExecutor().submit {
        db.openHelper.writableDatabase.insert("shop", SQLiteDatabase.CONFLICT_REPLACE, ContentValues().apply {
            put("cardId", cardId); put("shopCardSerialId", serial); put("name", name); put("cardType", 0)
            put("bookmarkFlag", bookmark); put("nameFuriganaSearch", name); put("serviceStatus", "OPEN")
        })
    }.get()

    /**
     * Calls what() under waitWithClock on each poll, keeps the last result and returns it once it
     * is non-null.
     */
    private fun <T> waitFor(what: () -> T?): T {
        var found: T? = null
        waitWithClock { found = what(); found != null }
        return found!!
    }

    @Test
    fun deckShowsTheUsersCardsFavouritesFirstAndATapOpensTheCard() {
        // Bakery has bookmark 0 and Cafe has 1, so Cafe is expected first even though it is
        // inserted second.
        shop(11, 1011L, "Bakery", 0)
        shop(12, 1012L, "Cafe", 1)
        val activity = Robolectric.buildActivity(ActivityMain::class.java).setup().get()
        val deck = activity.findViewById<ViewCardDeck>(R.id.cardDeck)!!
        // takeIf returns null for any count but two, so this polls until exactly two floating
        // cards are among the deck's children.
        val cards = waitFor {
            (0 until deck.childCount).map { deck.getChildAt(it) }.filterIsInstance<ViewFloatingCard>().takeIf { it.size == 2 }
        }
        val names = cards.map { it.findViewById<TextView>(R.id.name)!!.text.toString() }
        assertEquals(listOf("Cafe", "Bakery"), names)

        // cards[1] is Bakery; its click must start ActivityCard with an "arg" extra.
        cards[1].performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals("jp.lanlebex.card.ui.card.ActivityCard", started.component!!.className)
        assertEquals(true, started.hasExtra("arg"))
    }

    @Test
    fun theServersBannerShowsItsImageAndOpensItsLinkAndACardFromTheServerIsDrawnInItsShopsColours() {
        val server = CardServer.start()
        server.addBanner(5, "https://example.invalid/sale", 1)
        // After the name come two colours and two coordinates; the card's name colour is checked
        // against the second colour below.
        server.addShop(501, "Cafe Hibari", 0xFFF0D0, 0x205080, 35.681, 139.767)
        startAsNewUser()
        // The user gets the shop's card from its link.
        tap("jiriri://card?action=1&scid=501")

        // The next start shows the banner's image above the deck, and the card's name in the shop's colour.
        val activity = AppLauncher.launch() as ActivityMain
        val pager = activity.findViewById<BannerViewPager>(R.id.bannerPager)!!
        // Waits for a pager child that is an ImageView whose BitmapDrawable holds a bitmap,
        // meaning the banner image has loaded.
        val image = waitFor { (0 until pager.childCount).map(pager::getChildAt).filterIsInstance<ImageView>().firstOrNull { (it.drawable as? BitmapDrawable)?.bitmap != null } }
        val deck = activity.findViewById<ViewCardDeck>(R.id.cardDeck)!!
        val card = waitFor { (0 until deck.childCount).map { deck.getChildAt(it) }.filterIsInstance<ViewFloatingCard>().singleOrNull() }
        // 0x205080 with an opaque alpha is 0xFF205080; toInt() turns that into the signed Int that
        // currentTextColor returns.
        assertEquals(0xFF205080.toInt(), card.findViewById<TextView>(R.id.name)!!.currentTextColor)

        unthrottleClicks()
        // Clicking the image must start ActivityUrlHandling with the banner's URL as its data.
        image.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(ActivityUrlHandling::class.java.name, started.component!!.className)
        assertEquals("https://example.invalid/sale", started.data.toString())
    }

    @Test
    fun withoutCardsTheNoCardPanelsCardOpensTheAddCardMenu() {
        val home = startAsNewUser()
        // isShown requires the view and all its ancestors to be visible, so the panel must be on
        // screen and not just inflated.
        val add = waitFor { home.findViewById<View>(R.id.noCardAddButton)?.takeIf { it.isShown } }
        add.performClick()
        assertEquals(ActivityAddCardMenu::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }

    /**
     * Polls the screen's visible texts until text is among them; takeIf turns false into null so
     * the local waitFor keeps going.
     */
    private fun shown(screen: Activity, text: String) = waitFor { (text in AppLauncher.visibleTexts(screen.window.decorView)).takeIf { it } }

    @Test
    fun theCardMenusRefreshClosesItsScreenAndTheHomeRefreshesTheCardWhichStaysOnTheDeck() {
        val server = CardServer.start()
        server.addShop(501, "Cafe Hibari")
        val home = startAsNewUser()
        tap("jiriri://card?action=1&scid=501&stamps=1")
        val card = openFromDeck(home, "Cafe Hibari")
        // The link gave stamps=1 and the server adds 2 more, so the refreshed card is expected to
        // show 3.
        server.addStamps(AppComponent.get().sstUserId(), 501, 2)
        refreshFromMenu(home, card)
        // Back on the deck, changed: it opens with the server's stamps.
        shown(openFromDeck(home, "Cafe Hibari"), "3")
    }

    /** The shop's card on the home's deck, once it is there. */
    private fun onDeck(home: ActivityMain, name: String) = waitFor {
        // Looks the deck up again on each poll and matches on the name TextView's text; the result
        // is null until that card is drawn.
        val deck = home.findViewById<ViewCardDeck>(R.id.cardDeck)!!
        (0 until deck.childCount).map(deck::getChildAt).filterIsInstance<ViewFloatingCard>().firstOrNull { it.findViewById<TextView>(R.id.name)!!.text == name }
    }

    @Test
    fun aCardStarredOnTheDeckIsSentToTheServerWhichKeepsIt() {
        CardServer.start().addShop(501, "Cafe Hibari")
        val home = startAsNewUser()
        tap("jiriri://card?action=1&scid=501")
        unthrottleClicks()
        onDeck(home, "Cafe Hibari").findViewById<View>(R.id.favoriteButttonOff)!!.performClick()
        // Starred at once, and its unsent mark cleared once the card server accepted it.
        val star = { CardDatabase.getInstance(ApplicationProvider.getApplicationContext()).openHelper.readableDatabase
            .query("SELECT bookmarkFlag, bookmarkFlagNotSent FROM shop").use { it.moveToFirst(); it.getInt(0) to it.getLong(1) } }
        // star reads bookmarkFlag and bookmarkFlagNotSent from the first shop row; (1, 0) means
        // starred locally with the unsent mark cleared.
        waitFor { (star() == (1 to 0L)).takeIf { it } }
        // The deck's card must also switch to its on star.
        waitFor { onDeck(home, "Cafe Hibari").findViewById<View>(R.id.favoriteButttonOn)!!.takeIf { it.isShown } }
        // The card refreshed from the server (its menu's refresh) keeps the star the server holds.
        refreshFromMenu(home, openFromDeck(home, "Cafe Hibari"))
        // Read again after the refresh, the pair must still be (1, 0), so the server's copy kept
        // the star.
        assertEquals(1 to 0L, star())
    }

    @Test
    fun aCardDeletedFromItsMenuClosesItsScreenAndLeavesTheDeck() {
        CardServer.start().addShop(501, "Cafe Hibari")
        val home = startAsNewUser()
        tap("jiriri://card?action=1&scid=501")
        val card = openFromDeck(home, "Cafe Hibari")
        // Delete goes through an ActivityDialogCommon whose AlertDialog's positive button confirms
        // it.
        menu(card).binding.deleteButton.performClick()
        startedBy<ActivityDialogCommon>(card)
        waitFor { ShadowDialog.getLatestDialog() as? AlertDialog }.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { card.isFinishing.takeIf { it } }
        // Returning the card screen's result to the home lets the home rebuild the deck; with its
        // only card gone, the no-card panel shows.
        returnResult(home, card)
        waitFor { home.findViewById<View>(R.id.noCardAddButton)?.takeIf { it.isShown } }
    }
}
