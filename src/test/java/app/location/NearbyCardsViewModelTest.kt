/*
 * Checks which cards NearbyCardsViewModel lists in nearby mode. The test writes rows straight into
 * the mapShop table and sets the device position with deviceAt. It then filters with no category
 * and polls the view model's LiveData through waitWithClock until a CardsLoaded value arrives.
 * tearDown forgets the card database so the rows do not carry over to other tests.
 */
package app.location

import testsupport.deviceAt
import testsupport.forgetCardDatabase
import testsupport.waitWithClock
import android.app.Application
import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import androidx.test.core.app.ApplicationProvider
import app.category.IntPair
import jp.lanlebex.card.db.CardDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class NearbyCardsViewModelTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val db = CardDatabase.getInstance(app)

    @After
    fun tearDown() {
        forgetCardDatabase()
    }

    /**
     * Each insert runs on its own single-thread executor and get() blocks until it is done.
     * CONFLICT_REPLACE means writing a cardId that already exists overwrites that row.
     */
    private fun mapShop(cardId: Int, lat: Double, lon: Double, hidden: Int = 0) = Executors.newSingleThreadExecutor().submit {
        db.openHelper.writableDatabase.insert("mapShop", SQLiteDatabase.CONFLICT_REPLACE, ContentValues().apply {
            put("cardId", cardId); put("stampFormatId", 1); put("name", "shop$cardId"); put("nameFuriganaSearch", "shop$cardId")
            put("lat", lat); put("lon", lon); put("validInMap", 1); put("hideRecommendedFlag", hidden)
            put("imageBackgroundColor", 0); put("imagePrimaryColor", 0)
        })
    }.get()

    @Test
    fun nearbyKeepsEveryCardWithin10kmAndFillsUpTo10WithTheNearestFartherOnesLeavingHiddenOnesOut() {
        deviceAt(35.681, 139.767)
        mapShop(1, 35.690, 139.700)                 // ~6 km
        mapShop(2, 35.700, 139.800)                 // ~4 km
        mapShop(3, 35.682, 139.768, hidden = 1)     // next door, but hidden from recommendations
        // Shops 100 to 111 lie far away, and a higher i is nearer, so 111 is the nearest of them.
        for (i in 0 until 12) mapShop(100 + i, 34.0 + i * 0.1, 135.0)  // 400 km and more, nearer as i grows

        val vm = NearbyCardsViewModel(app)
        vm.filterByCategory(IntPair(null, null))
        var loaded: CardsLoaded? = null
        waitWithClock(50) { loaded = vm.cardsLiveData.value as? CardsLoaded; loaded != null }
        assertEquals(LocationMode.NEARBY, loaded!!.cardSource)
        // The two cards within 10 km come nearest first, then eight farther ones fill the list up
        // to ten. Shop 3 is left out even though it is the closest, and 100 to 103 fall past the
        // cut.
        assertEquals(listOf(2, 1, 111, 110, 109, 108, 107, 106, 105, 104), loaded!!.cards.map { it.cardId })
    }
}
