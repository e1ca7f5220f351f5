package app.coupon.state

import jp.lanlebex.card.sdk.data.CouponId

/**
 * 指定したクーポンを利用する操作。
 * @param couponId 利用するクーポンのID。
 */
class RedeemCoupon(val couponId: CouponId, val amount: Long) : CouponAction()
