package app.coupon3

import android.graphics.drawable.Drawable

/** What the bound layout shows; built by its screen. */
class MemberCardViewModel(
    val badgeUrl: String?,
    val caption: String?,
    val footerColor: Int,
    val icon: Drawable?,
    val onClick: (() -> Unit)?,
    val onDetailClick: (() -> Unit)?,
    val subtitle: String?,
    val subtitleColor: Int,
    val title: String?,
    val titleColor: Int,
    val unit: String?,
    val value: String?,
    val isExpanded: Boolean
)
