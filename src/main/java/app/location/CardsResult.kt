/*
 * Abstract base type for card-loading outcomes published through cardsLiveData.
 */
package app.location

abstract class CardsResult {
}
