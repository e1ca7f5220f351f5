/*
 * Checks that distanceComparator orders cards by distance from a point, nearest first, and puts a
 * card missing a coordinate after every card with one.
 */
package jp.lanlebex.card.ui.search

import app.card.CardInfo
import com.google.android.gms.maps.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Test

class DistanceComparatorTest {

    /**
     * Only the id and the coordinates vary between the cards built here.
     */
    private fun card(id: Int, lat: Double?, lon: Double?) =
        CardInfo(0, id, -1L, 0, "shop$id", null, null, null, 100, null, lat, lon, false, true)

    @Test
    fun nearestFirstAndCardsWithoutPositionLast() {
        val tokyo = LatLng(35.681, 139.767)
        val cards = listOf(
            card(1, 34.702, 135.495),   // Osaka, ~400 km
            card(2, null, 139.0),       // no latitude
            card(3, 35.690, 139.700),   // Shinjuku, ~6 km
            card(4, 43.068, 141.351),   // Sapporo, ~830 km
        )
        assertEquals(listOf(3, 1, 4, 2), cards.sortedWith(distanceComparator(tokyo)).map { it.cardId })
    }
}
