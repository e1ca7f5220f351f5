package ui

import android.graphics.drawable.Drawable

/** What the bound layout shows; built by its screen. */
class SearchTabCardItem(
    val get: Boolean,
    val icon: Drawable?,
    val onGetClick: (() -> Unit)?,
    val onImageClick: (() -> Unit)?,
    val points: Int,
    val subtitle: String?,
    val tint: Int,
    val title: String?,
    val visible: Boolean
)
