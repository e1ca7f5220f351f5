package app.coupon3

/** What the bound layout shows; built by its screen. */
class CouponUsedData(
    val date: String?,
    val iconUrl: String?,
    val message: String?,
    val subtitle: String?,
    val title: String?
)
