package app.image

/** What the bound layout shows; built by its screen. */
class ImageItem
