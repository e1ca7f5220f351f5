/*
 * Tests the card screen's message tab against CardServer and the local CardDatabase. The first
 * test gets a real card through a visit link request and updateCard, then opens ActivityCard on
 * its message tab. It checks the single row and the message's read flag, and follows the row's
 * started intent into the message pager, which must mark the message read. The second test skips
 * the server. It writes shop, coupon and message rows straight into SQLite and hosts
 * FragCardMessageTab alone, then checks which rows carry the coupon mark and that mark-all-read
 * sets both flags on every row.
 */
package jp.lanlebex.card.ui.card

import testsupport.unthrottleClicks
import testsupport.resetScreenStatics
import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.api.CardVisitResponse
import app.core.AppComponent
import app.coupon.ShopCard
import app.coupon2.UpdateOneShopResult
import app.coupon2.updateCard
import cardserver.CardServer
import jp.lanlebex.card.db.CardDatabase
import jp.lanlebex.card.sdk.data.CardIdFactory
import jp.lanlebex.card.ui.card.CardSupport.await
import jp.lanlebex.card.ui.card.CardSupport.start
import jp.lanlebex.card.ui.dialog.ActivityDetailPagerDialogCommon
import jp.lanlebex.card.ui.message.FragMessagePager
import jp.lanlebex.jiriri.MyApp
import jp.lanlebex.jiriri.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The card screen's message tab: the messages the shop sent, a tap opening the message pager at one; the coupon mark; marking all read. */
@RunWith(RobolectricTestRunner::class)
class CardMessageTabTest {

    @Before
    fun setUp() {
        resetScreenStatics()
    }

    @After
    fun tearDown() = CardServer.stop()

    /**
     * Flattens a view tree depth-first, each parent before its children, so text searches also
     * reach nested TextViews.
     */
    private fun views(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    /** A message row's title line showing [title] (the wide or the narrow one, whichever shows). */
    private fun shownTitle(row: View, title: Regex): TextView =
        views(row).filterIsInstance<TextView>().single { it.visibility == View.VISIBLE && it.text.matches(title) }

    @Test
    fun theMessageTabListsTheCardsMessagesAndOpensOne() {
        start().addMessage(501, 71L, "Spring menu")
        var card: ShopCard? = null
        // The visit request answers through a callback. The card it stores is what await below
        // waits for, and the assertNull inside fails the test if the request reports an error.
        AppComponent.getInstance().apiClient.sendLinkRequest("action=1&scid=501", 0) { r, e ->
            assertNull(e); card = (r as CardVisitResponse).visitResult.shopCard
        }
        // The card id pairs shop 501 with the serial that the server assigned at the visit.
        val cardId = CardIdFactory.create(0, 501, await { card }.shopCardSerialId)
        var updated: UpdateOneShopResult? = null
        // updateCard runs in a coroutine on the main dispatcher. Await idles the main looper,
        // which lets the coroutine proceed until updated is set, and its e must be null.
        GlobalScope.launch(Dispatchers.Main) { updated = updateCard(MyApp.instance, cardId, GlobalScope) }
        assertNull(await { updated }.e)

        val screen = Robolectric.buildActivity(ActivityCard::class.java,
            ActivityCard.createIntent(MyApp.instance, cardId, true, false)).setup().get()
        screen.findViewById<View>(R.id.messageTab)!!.performClick()
        // The list exists only once the tab's fragment is created, so the test waits for the view
        // instead of looking it up at once.
        val list = await { screen.findViewById<RecyclerView>(R.id.recyclerView) }
        await { if ((list.adapter?.itemCount ?: 0) > 0) true else null }
        // Robolectric does no layout by itself; an explicit measure and layout make the
        // RecyclerView bind rows, so getChildAt(0) is not null.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        assertEquals(1, list.adapter!!.itemCount)
        // The flag is 0 before the tap, so the later wait for 1 shows that opening the message is
        // what marked it read.
        assertEquals(0, readFlag(71L))
        val row = list.getChildAt(0)
        // shownTitle uses single(), so this also asserts that exactly one visible text in the row
        // matches the title.
        shownTitle(row, Regex("Spring menu"))
        assertEquals(View.GONE, screen.findViewById<View>(R.id.noMessagesLabel)!!.visibility)

        // Clears the click throttle before the row tap, so the tap is not dropped for coming soon
        // after the tab tap.
        unthrottleClicks()
        row.performClick()
        // The row tap only records an intent; the test launches the pager activity from that
        // intent itself.
        val opened = shadowOf(screen).nextStartedActivity
        val pager = Robolectric.buildActivity(ActivityDetailPagerDialogCommon::class.java, opened).setup().get()
        val page = pager.supportFragmentManager.fragments.single() as FragMessagePager
        assertEquals(71L, page.requireArguments().getLong("messageSerialId"))
        // The message came unread; opened, it is read.
        await { if (readFlag(71L) == 1) true else null }
    }

    /**
     * Reads one message's alreadyReadFlag straight from SQLite. With no matching row, moveToFirst
     * fails and getInt throws, so a missing message fails the test.
     */
    private fun readFlag(serial: Long) = CardDatabase.getInstance(MyApp.instance).openHelper.readableDatabase
        .query("SELECT alreadyReadFlag FROM message WHERE messageSerialId = ?", arrayOf<Any>(serial)).use { it.moveToFirst(); it.getInt(0) }

    @Test
    fun onlyAMessageWhoseCouponIsStillThereAndAvailableIsMarkedWithTheCouponAndAllAreMarkedReadAtOnce() {
        // The database outlives each test in this process, so all tables are emptied before the
        // rows are written by hand.
        runBlocking(Dispatchers.IO) { CardDatabase.getInstance(MyApp.instance).clearAllTables() }
        val db = CardDatabase.getInstance(MyApp.instance).openHelper.writableDatabase
        // CONFLICT_REPLACE overwrites any row with the same key instead of failing the insert.
        db.insert("shop", SQLiteDatabase.CONFLICT_REPLACE, ContentValues().apply {
            put("cardId", 11); put("shopCardSerialId", 1011L); put("name", "Bakery"); put("cardType", 0)
        })
        // coupon 501 can be used, 503 is used up; 502 is gone
        for ((serial, available) in listOf(501L to 1, 503L to 0)) {
            // Coupon 501 is stored with available 1 and 503 with available 0; 502 is never
            // inserted, so message 2 points at a missing coupon.
            db.insert("coupon", SQLiteDatabase.CONFLICT_REPLACE, ContentValues().apply {
                put("couponId", serial.toInt()); put("couponSerialId", serial); put("shopCardId", 11); put("available", available)
                put("imageWidth", 0); put("imageHeight", 0); put("remainingTransferCount", 0)
            })
        }
        // Messages 1, 2 and 3 point at coupons 501, 502 and 503, with modifyDate 100, 200 and 300,
        // so the list order shows how the rows are sorted.
        for ((serial, coupon) in listOf(1L to 501L, 2L to 502L, 3L to 503L)) {
            db.insert("message", SQLiteDatabase.CONFLICT_REPLACE, ContentValues().apply {
                put("messageId", serial); put("messageSerialId", serial); put("messageTitle", "m$serial"); put("cardId", 11)
                put("cardSerialId", 1011L); put("modifyDate", 100L * serial); put("alreadyReadFlag", 0); put("couponSerialId", coupon)
                put("lotteryId", 0); put("surveyId", 0); put("useGroupFlag", 0)
            })
        }

        // A bare FragmentActivity hosts the tab fragment directly; commitNow attaches it
        // synchronously, before the waits begin.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, FragCardMessageTab.newInstance(CardIdFactory.create(0, 11, 1011L))).commitNow()
        val list = await { host.findViewById<RecyclerView>(R.id.recyclerView) }
        // Waits until all three inserted messages are listed.
        await { if ((list.adapter?.itemCount ?: 0) == 3) true else null }
        // Each row is scrolled to and laid out before it is read, because the RecyclerView binds
        // only the rows inside its laid-out area.
        val marked = (0 until 3).map { i ->
            list.scrollToPosition(i)
            list.measure(0, 0); list.layout(0, 0, 1000, 3000)
            val row = list.findViewHolderForAdapterPosition(i)!!.itemView
            val title = shownTitle(row, Regex("m\\d"))
            // The coupon mark shows as a start compound drawable on the visible title, so each row
            // yields its title and whether that drawable is set.
            title.text.toString() to (title.compoundDrawablesRelative[0] != null)
        }
        // Rows come newest modifyDate first: m3 (coupon used up), m2 (coupon missing), m1 (coupon
        // available). Only m1 is marked.
        assertEquals(listOf("m3" to false, "m2" to false, "m1" to true), marked)

        // all marked read at once, their flags waiting to be sent
        host.findViewById<View>(R.id.markAllRead)!!.performClick()
        // Await re-runs the count while idling the main looper, until all three rows have both
        // flags set to 1.
        await { db.query("SELECT COUNT(*) FROM message WHERE alreadyReadFlag = 1 AND alreadyReadFlagSent = 1").use { it.moveToFirst(); if (it.getInt(0) == 3) true else null } }
    }
}
