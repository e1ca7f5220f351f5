package app.coupon3

/** What the bound layout shows; built by its screen. */
class ImageTextItem(
    val icon: String?,
    val label: String?
)
