package app.model

/**
 * A row of the banner table. Higher priority comes first.
 */
data class Banner(
    val bannerId: Int,
    val imageKey: String?,
    val linkUrl: String?,
    val priority: Int,
)
