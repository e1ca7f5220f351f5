/*
 * Bundles coupon ids with one card id; multiple goes to CouponRequest.
 */
package app.coupon4

import jp.lanlebex.card.sdk.data.CardId
import jp.lanlebex.card.sdk.data.CouponId

class CouponSelection(val couponId: ArrayList<CouponId>, val cardId: CardId, multiple: Boolean) : CouponRequest(multiple)
