/*
 * Immutable record of card identifiers, name, optional thumbnail URL and message count.
 */
package app.card

data class CardWithUnreadMessageNum(
  val cardId: Int,
  val name: String,
  val shopCardSerialId: Long,
  val thumbnailUrl: String?,
  val numMessage: Int)
