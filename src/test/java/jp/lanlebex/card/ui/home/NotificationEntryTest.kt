/*
 * Checks how notification intents given to Listener lead into the home screen and on to what each
 * names: a held shop card, a shop's details, a choice among several shops, or a message. Each test
 * builds Listener with an intent and checks that it starts ActivityMain and finishes. The
 * forwarded intent then builds a fresh home, and screenOpenedBy polls that home for the next
 * screen it starts. Rows are written through the card database's open helper on a single-thread
 * executor. The shared database instance is forgotten before and after each test, so those rows
 * stay within one test.
 */
package jp.lanlebex.card.ui.home

import testsupport.forgetCardDatabase
import testsupport.unthrottleClicks
import testsupport.waitFor
import testsupport.waitWithClock
import android.app.AlertDialog
import android.content.ContentValues
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import jp.lanlebex.card.db.CardDatabase
import jp.lanlebex.card.ui.dialog.ActivityDetailPagerDialogCommon
import jp.lanlebex.jiriri.AppLauncher
import jp.lanlebex.jiriri.Listener
import jp.lanlebex.jiriri.R
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class NotificationEntryTest {
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Before
    fun setUp() {
        unthrottleClicks()
        forgetCardDatabase() // an earlier test's database may still be the shared instance
    }

    @After
    fun tearDown() {
        forgetCardDatabase()
    }

    /**
     * setClass points the intent at Listener whatever its action, so the action string and extras
     * alone decide what Listener does.
     */
    private fun listener(intent: Intent) = Robolectric.buildActivity(Listener::class.java, intent.setClass(app, Listener::class.java)).setup().get()

    /**
     * The home gets the intent Listener started, extras included, so it can act on the shop or
     * message it names.
     */
    private fun homeFrom(intent: Intent) = Robolectric.buildActivity(ActivityMain::class.java, intent).setup().get()

    /** The screen the home opens over itself once it has looked up what the notification names (a new user's guide aside). */
    private fun screenOpenedBy(home: ActivityMain): Intent {
        var opened: Intent? = null
        // Each poll pops at most one started intent; a guide pager intent is dropped and the next
        // poll looks again, and `opened ?:` keeps the first match once found.
        waitFor { opened = opened ?: shadowOf(home).nextStartedActivity?.takeIf { it.component!!.className != ActivityGuidePager::class.java.name }; opened != null }
        return opened!!
    }

    /** The screen the home opens for a shop notification once it has looked the shop's card up. */
    private fun cardScreenFor(shopId: Int): Intent {
        val l = listener(Intent("action.viewCard").putExtra("shopId", shopId))
        val toHome = shadowOf(l).nextStartedActivity
        assertEquals(ActivityMain::class.java.name, toHome.component!!.className)
        // Listener must have finished after forwarding to the home.
        assertTrue(l.isFinishing)
        return screenOpenedBy(homeFrom(toHome))
    }

    @Test
    fun aShopNotificationOpensTheHeldCard() {
        Executors.newSingleThreadExecutor().submit {
            // get() on the submitted task blocks until the row is written, so the home's lookup
            // can find cardId 11; CONFLICT_REPLACE replaces any row that clashes on a unique key
            // instead of failing.
            CardDatabase.getInstance(app).openHelper.writableDatabase.insert("shop", SQLiteDatabase.CONFLICT_REPLACE, ContentValues().apply {
                put("cardId", 11); put("shopCardSerialId", 1011L); put("name", "Bakery"); put("cardType", 0)
            })
        }.get()
        assertEquals("jp.lanlebex.card.ui.card.ActivityCard", cardScreenFor(11).component!!.className)
    }

    @Test
    fun aShopNotificationOfACardNotHeldOpensTheShopsDetails() {
        // No row is written for shopId 12 here, so the card lookup finds nothing and the home
        // opens the shop's detail screen instead.
        assertEquals(ActivityDetailPagerDialogCommon::class.java.name, cardScreenFor(12).component!!.className)
    }

    @Test
    fun aNotificationOfSeveralShopsLetsTheUserChooseOne() {
        // shopId and name are parallel arrays; two entries give a dialog with two rows, checked
        // below.
        val l = listener(Intent("action.viewCardList").putExtra("shopId", intArrayOf(11, 12)).putExtra("name", arrayOf("Bakery", "Cafe")))
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(2, dialog.listView.adapter.count)
        // Row 1 is the second entry, so the intent Listener starts must name shopId 12.
        shadowOf(dialog.listView).performItemClick(1)
        val chosen = shadowOf(l).nextStartedActivity
        assertEquals("action.viewCard", chosen.action)
        assertEquals(12, chosen.getIntExtra("shopId", -1))
        // The looper is idled before isFinishing is read, so the work the item click queued has
        // run.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(l.isFinishing)
    }

    @Test
    fun aMessageNotificationOpensTheMessages() {
        val db = CardDatabase.getInstance(app)
        Executors.newSingleThreadExecutor().submit {
            db.openHelper.writableDatabase.insert("shop", SQLiteDatabase.CONFLICT_REPLACE, ContentValues().apply {
                put("cardId", 11); put("shopCardSerialId", 1011L); put("name", "Bakery"); put("cardType", 0)
            })
            db.openHelper.writableDatabase.insert("message", SQLiteDatabase.CONFLICT_REPLACE, ContentValues().apply {
                put("messageId", 70); put("messageSerialId", 700L); put("messageType", 1); put("messageTitle", "Sale today")
                put("cardId", 11); put("cardSerialId", 1011L); put("modifyDate", 1L); put("alreadyReadFlag", 0)
                put("couponSerialId", -1L); put("lotteryId", 0); put("surveyId", 0)
            })
        }.get()
        // messageSerialId 700 matches the message row written above, which belongs to the card
        // with cardId 11.
        val l = listener(Intent("action.viewMessages").putExtra("messageSerialId", 700L))
        val home = homeFrom(shadowOf(l).nextStartedActivity)
        val list = home.findViewById<RecyclerView>(R.id.recyclerView)!!
        var row: List<String>? = null
        // getChildAt(0) stays null until the adapter has bound and laid out a row, so the poll
        // runs with the clock moving until one appears.
        waitWithClock { row = list.getChildAt(0)?.let { AppLauncher.visibleTexts(it) }; row != null }
        assertTrue("Sale today" in row!!)
        // Once the message is listed, the home also opens the detail screen for it.
        assertEquals(ActivityDetailPagerDialogCommon::class.java.name, screenOpenedBy(home).component!!.className)
    }
}
