/*
 * Groups cards that have coordinates into map clusters. Cards inside mapRegion, or all cards when
 * it is null, first go into grid cells of latGrid by lonGrid degrees. Each cell is then compared
 * with three neighbors, and close pairs merge into the cell where their weighted center falls.
 * Cleared cells stay as null entries and are skipped when the list is built.
 */
@file:JvmName("CardClusterKt")

package jp.lanlebex.card.ui.map

import app.card.CardInfo
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import androidx.collection.LongSparseArray

fun createClusters(cardList: List<CardInfo>, latGrid: Double, lonGrid: Double, mapRegion: LatLngBounds?): ArrayList<CardCluster> {
	val d1 = System.currentTimeMillis()
	val grid = LongSparseArray<Any?>()
	val gridLat = 1.0 / latGrid
	val gridLon = 1.0 / lonGrid

	cardList.forEach {
		if (it.latitude != null && it.longitude != null) {
			if (mapRegion == null || mapRegion.contains(LatLng(it.latitude!!, it.longitude!!))) {
				// The latitude cell sits in the high 32 bits, plus the longitude cell. With both
				// grids at 0.5, the point (35.7, 139.7) gives cells 71 and 279.
				val id = (((it.latitude!! * gridLat).toLong() shl 32) + (it.longitude!! * gridLon).toLong())
				val card = grid.get(id) as CardCluster?
				if (card == null) {
					grid.put(id, CardCluster(it))
				} else {
					card.add(it)
				}
			}
		}
	}

	val d2 = System.currentTimeMillis()

	// These are the offsets of the next longitude cell, the next latitude cell and the diagonal
	// cell.
	val fd = longArrayOf(1, 1L shl 32, (1L shl 32) + 1)
	for (z in 0 until grid.size()) {
		val card = grid.valueAt(z) as CardCluster? ?: continue

		val id = grid.keyAt(z)
		for (i in 0 until 3) {
			val other = grid.get(id + fd[i]) as CardCluster? ?: continue

			if (isNear(card, other, latGrid, lonGrid)) {
				val cardSize = card.cardList.size
				val otherSize = other.cardList.size
				// The center is weighted by card count, so two cards at 35.0 and one at 35.3 give
				// 35.1.
				val newLat = (card.lat * cardSize + other.lat * otherSize) / (cardSize + otherSize).toDouble()
				val newLon = (card.lon * cardSize + other.lon * otherSize) / (cardSize + otherSize).toDouble()
				val newKey = (((newLat * gridLat).toLong() shl 32) + (newLon * gridLon).toLong())

				// central grid
				if (newKey == id) {
					// otherを吸収
					other.cardList.forEach {
						card.add(it)
					}
					grid.put((id + fd[i]), null)

					// center of other
				} else if (newKey == (id + fd[i])) {
					// otherに吸収
					card.cardList.forEach{
						other.add(it)
					}
					grid.put((id), null)
					// The cell of card has been cleared, so its other neighbors are skipped. In
					// the first case card stays live and the loop goes on.
					break

					// anywhere
				} else {
					val newCard = grid.get(newKey) as CardCluster? ?: CardCluster()
					card.cardList.forEach {
						newCard.add(it)
					}
					other.cardList.forEach {
						newCard.add(it)
					}
					grid.put(newKey, newCard)
					grid.put(id, null)
					grid.put((id + fd[i]), null)
					break
				}
			}
		}
	}

	val d3 = System.currentTimeMillis()

	val list = ArrayList<CardCluster>()

	for (z in 0 until grid.size()) {
		if (grid.valueAt(z) != null) {
			list.add(grid.valueAt(z) as CardCluster)
		}
	}

	return list
}

/**
 * True when the centers differ by at most latGrid in latitude and lonGrid in longitude, with the
 * bounds included.
 */
private fun isNear(card: CardCluster, other: CardCluster, latGrid: Double, lonGrid: Double): Boolean {
	if (card.lat < other.lat - latGrid) {
		return false
	}
	if (card.lat > other.lat + latGrid) {
		return false
	}
	if (card.lon < other.lon - lonGrid) {
		return false
	}
	return !(card.lon > other.lon + lonGrid)
}
