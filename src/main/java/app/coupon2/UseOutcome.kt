/*
 * Outcome of a coupon use: a Failure holding the error, or a Success with a review link, coupon
 * pages and issued coupons.
 */
package app.coupon2

import app.coupon.Coupon
import app.coupon.IssuedCoupons
import app.coupon.ReviewLink
import jp.lanlebex.jiriri.ZErr

sealed class UseOutcome {
    class Failure(val err: ZErr) : UseOutcome()
    class Success(
        val summary: ReviewLink,
        val pages: Array<Coupon>,
        val items: Array<IssuedCoupons>
    ) : UseOutcome()
}
