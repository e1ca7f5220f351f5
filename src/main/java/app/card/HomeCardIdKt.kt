/*
 * Builds an SDK CardId from a HomeCard; Java sees it as HomeCardIdKt.toCardId.
 */
@file:JvmName("HomeCardIdKt")

package app.card

import jp.lanlebex.card.sdk.data.CardId
import jp.lanlebex.card.sdk.data.CardIdFactory

@JvmName("toCardId")
fun homeCardToCardId(card: HomeCard): CardId =
    CardIdFactory.create(card.cardType, card.cardId, card.shopCardSerialId)
