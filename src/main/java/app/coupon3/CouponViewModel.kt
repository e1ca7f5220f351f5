package app.coupon3

/** What the bound layout shows; built by its screen. */
class CouponViewModel(
    val code: String?,
    val date: String?,
    val iconColor: Int,
    val issuer: String?,
    val logoUrl: String?,
    val number: String?,
    val points: String?,
    val statusIcon: String?,
    val statusLabel: String?,
    val title: String?,
    val valid: String?,
    @get:JvmName("hasExpiry") val hasExpiry: Boolean,
    val isShowStatus: Boolean
)
