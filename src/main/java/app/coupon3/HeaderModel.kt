package app.coupon3

/** What the bound layout shows; built by its screen. */
class HeaderModel(
    val leftArrow: Float,
    val rightArrow: Float,
    val text: String?
)
