/*
 * Carries an error or the used coupon with its shop card, stamp card and stamp-rally status.
 */
package app.coupon2

import app.coupon.Coupon
import app.coupon.ShopCard
import app.coupon.StampCard
import app.coupon.StampRallyStatus
import jp.lanlebex.jiriri.ZErr

data class GetAndUsePointCouponViaButtonResult(
    val e: ZErr?,
    val usedCoupon: Coupon?,
    val shopCard: ShopCard?,
    val stamp: StampCard?,
    val mission: StampRallyStatus?
)
