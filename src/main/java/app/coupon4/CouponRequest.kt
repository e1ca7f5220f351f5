package app.coupon4

/**
 * The parent of a coupon request ([CouponSelection]): whether it asks for several coupons.
 */
open class CouponRequest(multiple: Boolean)
