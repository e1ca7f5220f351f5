/*
 * Builds an SDK CardId from a DirtyCard's type, id and shop serial.
 */
package app.card

import jp.lanlebex.card.sdk.data.CardId
import jp.lanlebex.card.sdk.data.CardIdFactory

fun toCardId(card: DirtyCard): CardId =
    CardIdFactory.create(card.cardType, card.cardId, card.shopCardSerialId)
