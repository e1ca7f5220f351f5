/*
 * Exercises the Room CardDatabase directly: its schema, the message and coupon paging sources,
 * banner observation, transaction rollback and bell expiry. Shops and coupons go in by raw SQL
 * inserts, while messages, banners, bells and counters go through their DAOs. Every database call
 * runs through bg on a single worker thread. tearDown forgets the shared instance, so each test
 * opens empty tables.
 */
package jp.lanlebex.card.db

import testsupport.forgetCardDatabase
import testsupport.waitFor
import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import androidx.paging.PagingSource
import androidx.test.core.app.ApplicationProvider
import app.card.CouponSummary
import app.card.MessageSummary
import app.model.Banner
import app.model.Bell
import app.model.Counter
import app.model.MessageEntity
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CardDatabaseTest {
    private val ctx = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val db = CardDatabase.getInstance(ctx)
    private val io = Executors.newSingleThreadExecutor()

    // Room refuses the main thread, which is the test thread under Robolectric.
    private fun <T> bg(block: () -> T): T = io.submit(Callable(block)).get()

    @After
    fun tearDown() {
        forgetCardDatabase()
        io.shutdown()
    }

    /**
     * Only the columns the joins read are filled; the name is what message rows later report as
     * shopName.
     */
    private fun shop(cardId: Int, serial: Long, name: String) = bg {
        val cv = ContentValues().apply {
            put("cardId", cardId); put("shopCardSerialId", serial); put("name", name); put("cardType", 0)
        }
        db.openHelper.writableDatabase.insert("shop", SQLiteDatabase.CONFLICT_REPLACE, cv)
    }

    /**
     * messageId is serial times ten, so apart from serial 0 it differs from the serial the
     * assertions compare; for example, serial 2 gets id 20.
     */
    private fun message(serial: Long, cardId: Int, cardSerial: Long, modified: Long, read: Int = 0) = MessageEntity().apply {
        messageId = serial * 10; messageSerialId = serial; messageType = 1; messageTitle = "m$serial"
        this.cardId = cardId; cardSerialId = cardSerial; modifyDate = modified; alreadyReadFlag = read
        couponSerialId = -1L; lotteryId = 0; surveyId = 0
    }

    @Test
    fun openCreatesEveryTableItsDaosUse() {
        // generateSequence stops at the first null, which the lambda returns once the cursor runs
        // out.
        val tables = bg {
            db.openHelper.readableDatabase.query("SELECT name FROM sqlite_master WHERE type = 'table'").use { c ->
                generateSequence { if (c.moveToNext()) c.getString(0) else null }.toSet()
            }
        }
        val expected = setOf("banner", "bell", "coupon", "couponOld", "lottery", "lotteryStamp", "lotteryStampHistory",
            "lotteryStampReward", "mapShop", "message", "mission", "missionCoupon", "missionStage", "shopCoupon",
            "shopImage", "stamp", "stampHistory", "survey", "shop")
        // On failure, the message names the tables that are missing.
        assertTrue((expected - tables).toString(), tables.containsAll(expected))
    }

    @Test
    fun messagesArePagedNewestFirstLeavingOutCardOne() {
        shop(5, 500L, "Cafe")
        shop(1, 100L, "Own")
        val dao = db.messageDao()
        bg {
            dao.insert(message(1, 5, 500L, 1000))
            dao.insert(message(2, 5, 500L, 3000))
            dao.insert(message(3, 5, 500L, 2000))
            // Card 1's message is the newest, at 9000, yet the source must leave it out.
            dao.insert(message(4, 1, 100L, 9000))
        }
        @Suppress("UNCHECKED_CAST")
        val source = dao.allUnreadRows as PagingSource<Int, MessageSummary>
        // A refresh with no key and a load size of 2 takes card 5's two newest: 2 (3000), then 3
        // (2000); nextKey 2 is the offset of the next row.
        val page = runBlocking { source.load(PagingSource.LoadParams.Refresh(null, 2, false)) } as PagingSource.LoadResult.Page
        assertEquals(listOf(2L, 3L), page.data.map { it.messageSerialId })
        assertEquals("Cafe", page.data[0].shopName)
        assertEquals(2, page.nextKey)
        // Appending from key 2 yields only message 1 (1000), and a null nextKey marks the end.
        val next = runBlocking { source.load(PagingSource.LoadParams.Append(2, 2, false)) } as PagingSource.LoadResult.Page
        assertEquals(listOf(1L), next.data.map { it.messageSerialId })
        assertNull(next.nextKey)
    }

    @Test
    fun bannersAreObservedHighestPriorityFirst() {
        val live = db.bannerDao().observeAll()
        var seen: List<Banner>? = null
        live.observeForever { seen = it }
        // Banner 2 carries 5 as its last argument and banner 1 carries 1, and the observed order
        // puts banner 2 first.
        bg { db.bannerDao().insertAll(listOf(Banner(1, "a", null, 1), Banner(2, "b", "https://x", 5))) }
        waitFor { seen?.size == 2 }
        assertEquals(listOf(2, 1), seen?.map { it.bannerId })
        bg { db.bannerDao().deleteLast() }
        // After deleteLast, only banner 1's key remains among the image keys.
        assertEquals(listOf("a"), bg { db.bannerDao().imageKeys })
    }

    @Test
    fun aFailedTransactionLeavesNothingBehind() {
        // The exception reaches bg as an ExecutionException from Future.get, which runCatching
        // records; the insert inside the transaction must be rolled back with it.
        val failure = runCatching {
            bg {
                db.runInTransaction {
                    db.bannerDao().insertAll(listOf(Banner(7, "k", null, 1)))
                    throw IllegalStateException("abort")
                }
            }
        }
        assertTrue(failure.isFailure)
        assertEquals(0, bg { db.bannerDao().count() })
    }

    @Test
    fun anExpiredBellIsNotFound() {
        val bell = Bell("b1", null, 1000L, 5000L, "info", "t", null, null, null, null, -1L, -1L, -1L, 0)
        bg { db.bellDao().insertAll(listOf(bell)) }
        // Found at 4999 but not at 5000, so at exactly 5000 the bell already counts as expired.
        assertEquals("b1", bg { db.bellDao().findById("b1", 4999L) }?.bellId)
        assertNull(bg { db.bellDao().findById("b1", 5000L) })
        // deleteExpired at 6000 removes the row itself, so even a lookup at time 0 finds nothing.
        bg { db.bellDao().deleteExpired(6000L) }
        assertNull(bg { db.bellDao().findById("b1", 0L) })
    }

    @Test
    fun couponsOfAShopArePagedNewestFirst() {
        shop(5, 500L, "Cafe")
        bg {
            val w = db.openHelper.writableDatabase
            // Coupon 3 is the newest, at 900, but has serial -1 and is left out of the page; 2
            // (300) comes before 1 (100).
            for ((id, serial, created) in listOf(Triple(1, 11L, 100L), Triple(2, 12L, 300L), Triple(3, -1L, 900L))) {
                w.insert("coupon", SQLiteDatabase.CONFLICT_REPLACE, ContentValues().apply {
                    put("couponId", id); put("couponSerialId", serial); put("couponGetType", 0); put("name", "c$id")
                    put("userCouponCreateDate", created); put("imageWidth", 0); put("imageHeight", 0); put("remainingTransferCount", 0)
                })
                // Each Counter links a coupon and its serial to shop serial 500, the key the
                // paging source is asked for below.
                db.coupon2DAO().insert(Counter().apply { shopCardSerialId = 500L; couponId = id; couponSerialId = serial })
            }
        }
        @Suppress("UNCHECKED_CAST")
        val source = db.coupon2DAO().getLiveById(500L) as PagingSource<Int, CouponSummary>
        val page = runBlocking { source.load(PagingSource.LoadParams.Refresh(null, 10, false)) } as PagingSource.LoadResult.Page
        assertEquals(listOf(2, 1), page.data.map { it.couponId })
        // findIdBy resolves shop serial 500, coupon 1 and serial 11 to 1.
        assertEquals(1L, bg { db.coupon2DAO().findIdBy(500L, 1, 11L) })
    }
}
