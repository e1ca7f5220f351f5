/*
 * Bundles a nullable ZErr, Coupon and CardItem with a usedDate Long.
 */
package app.coupon2

import app.coupon.Coupon
import app.receive.CardItem
import jp.lanlebex.jiriri.ZErr

data class UseCouponResult(
    val e: ZErr?, val usedCoupon: Coupon?, val data: CardItem?, val usedDate: Long
)
