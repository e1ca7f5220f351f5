package content

/** What the bound layout shows; built by its screen. */
class ListContent
