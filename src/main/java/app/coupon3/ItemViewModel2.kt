package app.coupon3

/** What the bound layout shows; built by its screen. */
class ItemViewModel2(
    val imageUrl: String?,
    val subtitle: String?,
    val title: String?
)
