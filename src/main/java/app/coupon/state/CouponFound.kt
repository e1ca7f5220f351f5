package app.coupon.state

import app.card.CouponOldSummary

/**
 * クーポンが見つかった場合の [CouponResult]
 * @param coupon 見つかったクーポン情報
 */
class CouponFound(val coupon: CouponOldSummary) : CouponResult()
