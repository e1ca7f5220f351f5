package app.coupon.state

import app.card.CouponOldSummary

/**
 * クーポン情報を表示させる操作
 * @param coupon クーポン情報
 */
class ShowCoupon(val coupon: CouponOldSummary) : CouponAction()
