/*
 * Holds a coupon-use outcome: error, used coupon, card item and use time.
 */
package app.coupon2

import app.coupon.Coupon
import app.receive.CardItem
import jp.lanlebex.jiriri.ZErr

data class GetAndUsePointCouponResult(
    val e: ZErr?,
    val usedCoupon: Coupon?,
    val data: CardItem?,
    val usedDate: Long
)
