package model

import android.view.View

/** What the bound layout shows; built by its screen. */
class ListItemViewModel(
    val backgroundColor: Int,
    val onClick: View.OnClickListener?,
    val textColor: Int,
    val tintColor: Int,
    val title: String?
)
