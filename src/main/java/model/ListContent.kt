package model

/** What the bound layout shows; built by its screen. */
class ListContent(
    val imageUrl: String?
)
