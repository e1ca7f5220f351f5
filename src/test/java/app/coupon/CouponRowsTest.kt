/*
 * Parses coupon JSON with Coupon.parseList, stores one coupon through settingsDao after
 * toCouponDisplay on a background thread, and reads it back by serial id to compare its fields.
 * The second test checks that a coupon which fails to parse is dropped while later coupons in the
 * array are still read.
 */
package app.coupon

import testsupport.forgetCardDatabase
import androidx.test.core.app.ApplicationProvider
import com.fasterxml.jackson.core.JsonFactory
import jp.lanlebex.card.db.CardDatabase
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A coupon as the card server sends it, stored the way the sync stores it and read back the way its screens read it. */
@RunWith(RobolectricTestRunner::class)
class CouponRowsTest {
    private val ctx = ApplicationProvider.getApplicationContext<android.app.Application>()
    /**
     * The shared instance is taken when the test object is built; tearDown forgets it so the next
     * test starts afresh.
     */
    private val db = CardDatabase.getInstance(ctx)
    private val io = Executors.newSingleThreadExecutor()

    private fun <T> bg(block: () -> T): T = io.submit(Callable(block)).get()

    @After
    fun tearDown() {
        forgetCardDatabase()
        io.shutdown()
    }

    private fun parse(json: String): Array<Coupon> = JsonFactory().createParser(json).use { p ->
        p.nextToken()
        Coupon.parseList(p)
    }

    @Test
    fun serverCouponKeepsWhatTheCouponScreensRead() {
        // Unknown nested fields are skipped, and so is the trailing non-object entry, so two array
        // entries yield one coupon.
        val coupons = parse("""[{"couponId":7,"couponSerialId":7001,"shopCardId":3,"shopCardSerialId":300,
            "name":"Coffee","nameFurigana":"kohi","available":1,"availableCount":2,"threshold":5,"showTermMinutes":10,
            "availableEndDate":"2030/01/02 03:04:05","unknown":{"x":[1]}},3]""")
        assertEquals(1, coupons.size)

        // The 2 passed to toCouponDisplay comes back as the row's stampType.
        bg { db.settingsDao().insertOrReplace(coupons[0].toCouponDisplay(2)) }
        val row = bg { db.settingsDao().findCard(7001) }

        assertEquals("Coffee", row.name)
        assertEquals(2, row.availableCount)
        assertEquals(5, row.introduceThreshold)
        assertEquals(10, row.showTermMinutes)
        assertEquals(2, row.stampType)
        assertEquals(1893553445000L, row.availableEndDate)
    }

    @Test
    fun aCouponThatFailsPartwayCostsNoCouponAfterIt() {
        // The first coupon has a string serial id and a nested object; it is dropped without
        // affecting the second coupon.
        val coupons = parse("""[{"couponId":6,"couponSerialId":"6001","detail":{"name":"Ghost"}},
            {"couponId":7,"couponSerialId":7001,"name":"Coffee"}]""")

        assertEquals(listOf("Coffee"), coupons.map { it.name })
    }
}
