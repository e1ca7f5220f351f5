package app.coupon3

import android.graphics.drawable.Drawable

/** What the bound layout shows; built by its screen. */
class CategoryItem(
    val background: Drawable?,
    val footer: String?,
    val imageUrl: String?,
    val onClick: (() -> Unit)?,
    val subtitle: String?,
    val title: String?
)
