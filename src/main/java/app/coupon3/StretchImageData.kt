package app.coupon3

/** What the bound layout shows; built by its screen. */
class StretchImageData(
    val coupon: CouponUsedData?,
    val date: String?,
    val footer: HeaderModel?,
    val imageUrl: String?,
    val leftText: String?,
    val subtitle: String?,
    val title: String?
)
