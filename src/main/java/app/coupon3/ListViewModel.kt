package app.coupon3

/** What the bound layout shows; built by its screen. */
class ListViewModel
