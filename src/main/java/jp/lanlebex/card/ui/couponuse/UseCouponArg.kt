package jp.lanlebex.card.ui.couponuse

import jp.lanlebex.card.sdk.data.CardId
import jp.lanlebex.card.sdk.data.CouponId
import java.io.Serializable

/**
 * The card shown and the coupon to use on it.
 */
class UseCouponArg(val cardId: CardId, val couponId: CouponId) : Serializable
