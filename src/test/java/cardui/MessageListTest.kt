/*
 * Fills the card database with shops and messages, pages them through MessageViewModel and reads
 * back the loaded serial ids; then drives the home screen against a CardServer holding one shop
 * with one message. serialsOf turns the view model's LiveData of PagingData into a plain list by
 * submitting it to an AsyncPagingDataDiffer on the main dispatcher. Under Robolectric that
 * dispatcher moves only when the main looper is idled, so every wait idles it. tearDown stops the
 * launcher and forgets the database after each test, so the next test starts from empty tables.
 */
package cardui

import testsupport.forgetCardDatabase
import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import androidx.paging.AsyncPagingDataDiffer
import androidx.paging.PagingData
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.test.core.app.ApplicationProvider
import app.card.MessageSummary
import jp.lanlebex.card.db.CardDatabase
import jp.lanlebex.card.sdk.data.CardIdFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.After
import cardserver.CardServer
import jp.lanlebex.card.ui.home.ActivityMain
import jp.lanlebex.jiriri.AppLauncher
import jp.lanlebex.jiriri.R
import jp.lanlebex.card.ui.dialog.ActivityDetailPagerDialogCommon
import androidx.recyclerview.widget.RecyclerView
import testsupport.startAsNewUser
import testsupport.startedBy
import testsupport.tap
import testsupport.unthrottleClicks
import testsupport.waitWithClock
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The message lists the message view model pages: one card's messages and every card's, newest first; the home's messages tab. */
@RunWith(RobolectricTestRunner::class)
class MessageListTest {
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()

    @After
    fun tearDown() {
        AppLauncher.stop()
        forgetCardDatabase()
    }

    private fun waitFor(done: () -> Boolean) {
        // Polls for up to five seconds, idling the main looper between 20 ms sleeps so that posted
        // work and main-dispatcher coroutines run; on timeout it just returns, and the caller's
        // next assertion reports the failure.
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun serialsOf(vm: MessageViewModel): List<Long> {
        // Keeps the latest PagingData the LiveData emits; the wait below takes whichever one has
        // arrived first.
        var data: PagingData<*>? = null
        vm.messages.observeForever { data = it }
        waitFor { data != null }
        // Items are the same when their serial ids match; the list callbacks do nothing because
        // only the differ's snapshot is read.
        val differ = AsyncPagingDataDiffer(object : DiffUtil.ItemCallback<MessageSummary>() {
            override fun areItemsTheSame(a: MessageSummary, b: MessageSummary) = a.messageSerialId == b.messageSerialId
            override fun areContentsTheSame(a: MessageSummary, b: MessageSummary) = a == b
        }, object : ListUpdateCallback {
            override fun onInserted(position: Int, count: Int) {}
            override fun onRemoved(position: Int, count: Int) {}
            override fun onMoved(fromPosition: Int, toPosition: Int) {}
            override fun onChanged(position: Int, count: Int, payload: Any?) {}
        }, Dispatchers.Main, Dispatchers.Main)
        // submitData suspends for as long as paging runs, so it is launched rather than awaited;
        // the coroutine advances only while waitFor idles the main looper.
        CoroutineScope(Dispatchers.Main).launch { differ.submitData(data as PagingData<MessageSummary>) }
        // The snapshot holds only the items loaded so far, in list order, and the wait ends as
        // soon as the first page is in.
        waitFor { differ.itemCount > 0 }
        return differ.snapshot().items.map { it.messageSerialId }
    }

    @Test
    fun aCardsMessagesAndAllMessagesAreListedNewestFirst() {
        val db = CardDatabase.getInstance(app).openHelper.writableDatabase
        // Each shop's serial is 1000 plus its card id, and each message's cardSerialId below
        // follows the same rule, which ties message to shop.
        for ((cardId, serial, name) in listOf(Triple(11, 1011L, "Bakery"), Triple(12, 1012L, "Cafe"))) {
            db.insert("shop", SQLiteDatabase.CONFLICT_REPLACE, ContentValues().apply {
                put("cardId", cardId); put("shopCardSerialId", serial); put("name", name); put("cardType", 0)
            })
        }
        // Dates: message 2 (card 11) is newest at 300, message 3 (card 12) is at 200, and message
        // 1 (card 11) is oldest at 100.
        for ((serial, card, date) in listOf(Triple(1L, 11, 100L), Triple(2L, 11, 300L), Triple(3L, 12, 200L))) {
            db.insert("message", SQLiteDatabase.CONFLICT_REPLACE, ContentValues().apply {
                put("messageId", serial); put("messageSerialId", serial); put("messageTitle", "m$serial"); put("cardId", card)
                put("cardSerialId", 1000L + card); put("modifyDate", date); put("alreadyReadFlag", 0); put("couponSerialId", -1L)
                put("lotteryId", 0); put("surveyId", 0)
            })
        }

        // The card id built from 11 and 1011 leaves out card 12's message 3, giving [2, 1]; the
        // list of all messages interleaves both cards by date, giving [2, 3, 1].
        assertEquals(listOf(2L, 1L), serialsOf(MessageViewModel(app).apply { loadMessages(CardIdFactory.create(0, 11, 1011L)) }))
        val all = MessageViewModel(app).apply { loadSummaries() }
        assertEquals(listOf(2L, 3L, 1L), serialsOf(all))

        // a message's place in the list of all messages
        var position: Int? = null
        // updatePosition answers through the position LiveData, so it is observed before the call;
        // serial 3 sits at index 1 of [2, 3, 1].
        all.position.observeForever { position = it }
        all.updatePosition(3L)
        waitFor { position != null }
        assertEquals(1, position)
    }

    @Test
    fun theHomesMessagesTabSaysWhenThereIsNoneThenListsAPlainMessageWithItsTitleUnreadAndRead() {
        // The server holds shop 47 with a single message 4701 that has both a title and a body
        // text.
        val server = CardServer.start()
        server.addShop(47, "花屋")
        server.addMessage(47, 4701, "母の日のお知らせ").put("message", "カーネーションをご用意しました")
        val home = startAsNewUser()
        val texts = { AppLauncher.visibleTexts(home.window.decorView) }
        // Before the tap below, the messages tab must show its no-message text, whose absence is
        // checked after the tap.
        shadowOf(home).clickMenuItem(R.id.menu_home_messages)
        waitWithClock { "メッセージはありません" in texts() }
        // Only after this tap does the message show, with its shop's name, in place of the
        // no-message text.
        tap("jiriri://card?action=1&scid=47")
        // Unread, its title and text show under its shop's name.
        waitWithClock { texts().containsAll(listOf("花屋", "母の日のお知らせ", "カーネーションをご用意しました")) && "メッセージはありません" !in texts() }

        // Its page shows its title over its text; read, its row keeps the title (its text goes).
        val list = home.findViewById<RecyclerView>(R.id.recyclerView)!!
        unthrottleClicks()
        list.getChildAt(0).performClick()
        // Two windows are checked from here on: the dialog's for the title and text, and the
        // home's for the change to the row.
        val page = startedBy<ActivityDetailPagerDialogCommon>(home)
        waitWithClock { AppLauncher.visibleTexts(page.window.decorView).containsAll(listOf("母の日のお知らせ", "カーネーションをご用意しました")) }
        waitWithClock { "カーネーションをご用意しました" !in texts() }
        assertTrue(texts().containsAll(listOf("母の日のお知らせ", "花屋")))
    }
}
