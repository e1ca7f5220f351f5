package app.portal

/** What the bound layout shows; built by its screen. */
class ImageItem(
    val backgroundColor: Int,
    val clickAction: (() -> Unit)?
)
