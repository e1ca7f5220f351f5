package lottery

/** What the bound layout shows; built by its screen. */
class BannerViewModel(
    val clickCallback: (() -> Unit)?,
    val note: String?,
    val subtitle: String?,
    val title: String?,
    val isVisible: Boolean
)
