package app.coupon.state

import java.io.Serializable

/**
 * クーポンに対する操作を表す。
 */
sealed class CouponAction : Serializable
