package jp.lanlebex.card.ui.card

import jp.lanlebex.card.sdk.data.CardId
import java.io.Serializable

/** What [DialogOverflowMenu] shows for one card, in the order newInstance gives it. */
data class DialogOverflowMenuArg(
    val cardId: CardId,
    val cardName: String?,
    val supportService: Int,
    val showComm: Boolean,
    val showRate: Boolean,
    val pushNotifyEnabled: Boolean,
    val showPushNotify: Boolean,
    val showDelete: Boolean,
) : Serializable
