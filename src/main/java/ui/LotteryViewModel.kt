package ui

/** What the bound layout shows; built by its screen. */
class LotteryViewModel(
    val actionLabel: String?,
    val date: String?,
    val iconUrl: String?,
    val imageUrl: String?,
    val notes: String?,
    val onActionButtonClick: (() -> Unit)?,
    val onIconClick: (() -> Unit)?,
    val onImageClick: (() -> Unit)?,
    val onShareClick: (() -> Unit)?,
    val onUrlClick: (() -> Unit)?,
    val subtitle: String?,
    val title: String?,
    val isHighlight: Boolean
)
