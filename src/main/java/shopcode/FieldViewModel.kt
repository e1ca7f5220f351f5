package shopcode

/** What the bound layout shows; built by its screen. */
class FieldViewModel
