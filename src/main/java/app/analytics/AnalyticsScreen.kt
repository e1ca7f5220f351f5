package app.analytics

/**
 * Where a card was opened or obtained, as analytics events name it ("type").
 */
enum class AnalyticsScreen(private val label: String) {
    App("app"),
    Code("code"),
    Link("link"),
    Touch("touch");

    fun label(): String = label
}
