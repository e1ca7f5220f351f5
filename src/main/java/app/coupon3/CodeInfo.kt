package app.coupon3

/** A web coupon's code dialog: the code, its title and whether the code is shown; built by DiagFragWebCouponCode. */
class CodeInfo(
    val couponCode: String,
    val title: String?,
    val isCouponCodeVisible: Boolean
)
