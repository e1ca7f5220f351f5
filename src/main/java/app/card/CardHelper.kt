/*
 * Classifies cards as map or shop cards by serial ID, splits text into words and converts cards to
 * SDK card IDs.
 */
package app.card

import jp.lanlebex.card.sdk.data.CardId
import jp.lanlebex.card.sdk.data.CardIdFactory

// シリアルIDが -1 のカードはマップカード
fun cardType(card: CardBase): CardKind = if (card.cardSerialId == -1L) CardKind.MAPCARD else CardKind.SHOPCARD
fun cardType(card: CardId): CardKind = if (card.serialId == -1L) CardKind.MAPCARD else CardKind.SHOPCARD

/**
 * Splits on spaces only, trims each piece and drops empty pieces, so "  a  b " gives [a, b].
 */
fun splitWords(string: String): List<String> {
    val res = mutableListOf<String>()
    val split = string.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
    for (s in split) {
        val trimmed = s.trim { it <= ' ' }
        if (trimmed.isNotEmpty()) {
            res += trimmed
        }
    }
    return res
}

fun toCardId(card: CardBase): CardId {
    return CardIdFactory.create(card.cardType, card.cardId, card.cardSerialId)
}
