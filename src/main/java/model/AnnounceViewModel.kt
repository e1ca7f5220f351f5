package model

/** What the bound layout shows; built by its screen. */
class AnnounceViewModel(
    val announceTitle: String?,
    val announceBody: String?,
    @get:JvmName("hasFooter") val hasFooter: Boolean
)
