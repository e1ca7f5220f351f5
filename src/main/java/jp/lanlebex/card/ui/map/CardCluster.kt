package jp.lanlebex.card.ui.map

import app.card.CardInfo

class CardCluster {

	/**
	 * Property initializers run before this body, so cards exists here. Cards lacking latitude or
	 * longitude are never kept, which keeps the !! in calcPosition from throwing.
	 */
	constructor(card: CardInfo) {
		if (card.latitude != null && card.longitude != null) {
			cards.add(card)
		}
	}

	constructor()

	private val cards = ArrayList<CardInfo>()

	val cardList: List<CardInfo> get() = cards.toList()

	private var hasPosition = false

	private var calculatedLat = 0.0
	/**
	 * The mean is cached until add; an empty cluster gives NaN (0.0 / 0).
	 */
	val lat get() = if (hasPosition) calculatedLat else {
		calcPosition()
		calculatedLat
	}

	private var calculatedLon = 0.0
	val lon get() = if (hasPosition) calculatedLon else {
		calcPosition()
		calculatedLon
	}

	fun add(card: CardInfo) {
		if (card.latitude == null || card.longitude == null) {
			return
		}
		cards.add(card)
		hasPosition = false
	}

	private fun calcPosition() {
		var tmpLat = 0.0
		var tmpLon = 0.0
		cards.forEach { card ->
			tmpLat += card.latitude!!
			tmpLon += card.longitude!!
		}
		calculatedLat = tmpLat / cards.size
		calculatedLon = tmpLon / cards.size
		hasPosition = true
	}
}
