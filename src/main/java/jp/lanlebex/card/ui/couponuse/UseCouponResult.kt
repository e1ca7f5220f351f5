package jp.lanlebex.card.ui.couponuse

import app.receive.CardItem
import jp.lanlebex.card.sdk.data.CardId
import jp.lanlebex.card.sdk.data.CouponId
import jp.lanlebex.jiriri.ZErr
import java.io.Serializable

/**
 * What a use screen hands back as "result": the error (null when the coupon was used), the
 * coupon, the card it was used on, and what the server issued with the use when it sent a card.
 */
data class UseCouponResult(
    val error: ZErr?,
    val couponId: CouponId,
    val cardSerialId: CardId,
    val cardItem: CardItem?,
) : Serializable
