package app.portal

/** A Rakuten portal button: its colours, the points it offers and what a click does; built by its screen. */
class ImageItem(
    val backgroundColor: Int,
    val clickAction: (() -> Unit)?,
    val color: Int,
    val pointTextColor: Int,
    val points: Int
)
