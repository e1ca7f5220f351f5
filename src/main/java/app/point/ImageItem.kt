package app.point

/** What the bound layout shows; built by its screen. */
class ImageItem(
    val color: Int,
    val pointTextColor: Int,
    val points: Int
)
