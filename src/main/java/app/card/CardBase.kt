package app.card

/**
 * The fields every card row shares: its type, master id, serial id and owner type, name and
 * thumbnail. CardInfo and CardDetail add their display data on top.
 */
open class CardBase(
    val cardType: Int,
    val cardId: Int,
    val cardSerialId: Long,
    val ownerType: Int,
    val name: String?,
    val thumbnailUrl: String?,
)
