package app.analytics

/**
 * One analytics event: a category (the event's name), an action and an optional label.
 */
class AnalyticsEvent private constructor(val category: String, val action: String?, val label: String?) {

    class Builder(private val category: String, private val action: String?, private val label: String?) {
        fun build(): AnalyticsEvent = AnalyticsEvent(category, action, label)
    }

    companion object {
        @JvmStatic
        fun create(category: String, action: String?, label: String?): Builder = Builder(category, action, label)
    }
}
