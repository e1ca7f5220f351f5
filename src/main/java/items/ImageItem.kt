package items

/** What the bound layout shows; built by its screen. */
class ImageItem(
    val onClick: (() -> Unit)?
)
