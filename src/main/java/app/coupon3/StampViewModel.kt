package app.coupon3

/** What the bound layout shows; built by its screen. */
class StampViewModel(
    val isCompleted: Boolean,
    val pageCount: Int,
    val stampCount: Int,
    val textColor: Int,
    val tintColorRes: Int
)
