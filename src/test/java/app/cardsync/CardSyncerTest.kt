/*
 * Tests CardSyncer's bundle saving against the real card database under Robolectric. card builds a
 * ShopCard by parsing server-style JSON, with message and coupon ids set to ten times their serial
 * ids. sync saves the given cards inside one runInTransaction on the background thread, and count
 * reads a single number back with raw SQL. forgetCardDatabase runs before and after each test, so
 * each test works on a fresh database.
 */
package app.cardsync

import testsupport.forgetCardDatabase
import androidx.test.core.app.ApplicationProvider
import app.coupon.ShopCard
import com.fasterxml.jackson.core.JsonFactory
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import jp.lanlebex.card.db.CardDatabase
import jp.lanlebex.card.sdk.data.CardIdFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CardSyncerTest {
    private val ctx = ApplicationProvider.getApplicationContext<android.app.Application>()
    /**
     * A single thread, so every database call runs off the test thread and one at a time.
     */
    private val io = Executors.newSingleThreadExecutor()

    // Room refuses the main thread, which is the test thread under Robolectric.
    private fun <T> bg(block: () -> T): T = io.submit(Callable(block)).get()

    @Before
    fun setUp() = forgetCardDatabase() // an earlier test's database may still be the shared instance

    @After
    fun tearDown() {
        forgetCardDatabase()
        io.shutdown()
    }

    /**
     * The defaults give an available card that is not bookmarked and has no messages or coupons;
     * each coupon points back at its card's id and serial.
     */
    private fun card(cardId: Int, serial: Long, available: Int = 1, bookmark: Int = 0, messages: List<Long> = emptyList(),
                     coupons: List<Long> = emptyList()): ShopCard {
        val msgs = messages.joinToString(",") { """{"messageId":${it * 10},"messageSerialId":$it,"messageType":1,"messageTitle":"m$it"}""" }
        val cps = coupons.joinToString(",") {
            """{"couponId":${it * 10},"couponSerialId":$it,"shopCardId":$cardId,"shopCardSerialId":$serial,"name":"c$it","available":1}"""
        }
        val json = """[{"cardType":0,"cardId":$cardId,"shopCardSerialId":$serial,"name":"Shop $cardId","available":$available,
            "bookmarkFlag":$bookmark,"cardMessages":[$msgs],"availableCoupons":[$cps]}]"""
        val parser = JsonFactory().createParser(json)
        parser.nextToken()
        // parseList reads the whole array, but only the one card built here is used.
        return ShopCard.parseList(parser)[0]
    }

    private fun count(sql: String): Long = bg {
        // Reads the first column of the first row, which suits COUNT(*) as well as single-value
        // selects such as bookmarkFlag.
        CardDatabase.getInstance(ctx).openHelper.readableDatabase.query(sql).use { it.moveToFirst(); it.getLong(0) }
    }

    private fun sync(vararg cards: ShopCard) = bg {
        val syncer = CardSyncer(ctx)
        // All the given cards are saved in one transaction, so each sync call is one separate
        // update run.
        syncer.runInTransaction { cards.forEach { syncer.saveCardBundle(it, false) } }
    }

    @Test
    fun aCardUpdateDeletesTheMessagesItNoLongerCarries() {
        sync(card(5, 500L, messages = listOf(1, 2)), card(6, 600L, messages = listOf(3)))
        assertEquals(3L, count("SELECT COUNT(*) FROM message"))

        // Card 5 now carries only message 2; card 6 is left out of this sync and keeps message 3.
        sync(card(5, 500L, messages = listOf(2)))

        // Of the three messages, only message 1, which card 5 dropped, is gone.
        assertEquals(0L, count("SELECT COUNT(*) FROM message WHERE messageSerialId = 1"))
        assertEquals(2L, count("SELECT COUNT(*) FROM message WHERE messageSerialId IN (2, 3)"))
    }

    @Test
    fun aWithdrawnCardTakesItsMessagesAndCouponsWithIt() {
        sync(card(5, 500L, messages = listOf(1), coupons = listOf(70)), card(6, 600L, coupons = listOf(80)))
        assertEquals(2L, count("SELECT COUNT(*) FROM coupon"))

        // available = 0 withdraws card 5; card 6 is left out of this sync.
        sync(card(5, 500L, available = 0))

        assertEquals(0L, count("SELECT COUNT(*) FROM shop WHERE cardId = 5"))
        assertEquals(0L, count("SELECT COUNT(*) FROM message"))
        assertEquals(0L, count("SELECT COUNT(*) FROM shopCoupon WHERE shopCardSerialId = 500"))
        // The coupon left without a card goes in the cleanup after the transaction; the other card's stays.
        assertEquals(listOf(80L), bg {
            CardDatabase.getInstance(ctx).openHelper.readableDatabase.query("SELECT couponSerialId FROM coupon").use { c ->
                generateSequence { if (c.moveToNext()) c.getLong(0) else null }.toList()
            }
        })
    }

    @Test
    fun aFavouriteNotYetSentIsKeptUntilItIsCleared() {
        sync(card(5, 500L))
        val id = CardIdFactory.create(0, 5, 500L)
        // setFavorite2 returns an id that clearFavorite2 needs later to clear this same favourite.
        val sendId = bg { CardSyncer(ctx).setFavorite2(id, true) }

        // The server still reports no bookmark, yet the stored flag stays 1 because the favourite
        // has not been cleared.
        sync(card(5, 500L, bookmark = 0))
        assertEquals(1L, count("SELECT bookmarkFlag FROM shop WHERE cardId = 5"))

        bg { CardSyncer(ctx).clearFavorite2(id, sendId) }
        // After clearFavorite2 with the matching id, the same server value now sets the stored
        // flag to 0.
        sync(card(5, 500L, bookmark = 0))
        assertEquals(0L, count("SELECT bookmarkFlag FROM shop WHERE cardId = 5"))
    }
}
