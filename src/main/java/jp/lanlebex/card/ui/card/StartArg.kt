package jp.lanlebex.card.ui.card

import app.card.HomeCard
import jp.lanlebex.card.sdk.data.CardId
import java.io.Serializable

/** How [ActivityCard] was opened; every form names the card. */
sealed class StartArg(val cardId: CardId) : Serializable

/** Opened on a card, on [initialTab]; [isIssuing] when the card was just issued. */
class CardStartArg(
    shopId: CardId,
    val isThumbnailVisible: Boolean,
    val isIssuing: Boolean,
    val isFocused: Boolean,
    val initialTab: FragCard.CardTab,
) : StartArg(shopId)

/** Opened on a shop's card. */
class ShopStartArg(shopId: CardId) : StartArg(shopId)

/** Opened from the home deck's floating card, keeping its transform and size at the time. */
class FloatingStartArg(
    shopId: CardId,
    val previousCard: HomeCard,
    val rotation: Float,
    val pivotX: Float,
    val pivotY: Float,
    val translationY: Float,
    val width: Int,
    val height: Int,
    val containerHeight: Int,
) : StartArg(shopId)
