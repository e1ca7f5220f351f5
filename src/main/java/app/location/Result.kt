/*
 * Pairs an optional location state with the list of cards loaded for it.
 */
package app.location

import app.card.CardInfo

data class Result(
    val locationResult: LocationState?,
    val cards: List<CardInfo>,
)
