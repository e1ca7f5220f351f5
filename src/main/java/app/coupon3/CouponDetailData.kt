package app.coupon3

import android.graphics.drawable.Drawable

/** What the bound layout shows; built by its screen. */
class CouponDetailData(
    val amount: String?,
    val firstText: String?,
    val icon: Drawable?,
    val onContainerClick: (() -> Unit)?,
    val onItemClick: (() -> Unit)?,
    val secondText: String?,
    val subtitle: String?,
    val subtitleColor: Int,
    val thirdIconUrl: String?,
    val title: String?,
    val isContainerShown: Boolean
)
