/*
 * Bundles a nullable ZErr with a nullable used Coupon, ShopCard, StampCard and StampRallyStatus,
 * all set at construction.
 */
package app.coupon2

import app.coupon.Coupon
import app.coupon.ShopCard
import app.coupon.StampCard
import app.coupon.StampRallyStatus
import jp.lanlebex.jiriri.ZErr

data class UseCouponViaButtonResult(
    val e: ZErr?,
    val usedCoupon: Coupon?,
    val shopCard: ShopCard?,
    val stamp: StampCard?,
    val mission: StampRallyStatus?
)
