/*
 * Card list result tagged with the location mode that selected these cards.
 */
package app.location

import app.card.CardInfo

class CardsLoaded(val cardSource: LocationMode, val cards: List<CardInfo>): CardsResult() {

}
