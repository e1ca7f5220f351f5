package app.coupon.state

import java.io.Serializable

/**
 * クーポンを検索した結果を表す。
 */
sealed class CouponResult : Serializable
