package app.analytics

import android.os.Bundle
import jp.lanlebex.jiriri.MyApp

/**
 * Sends AnalyticsEvents to the app's analytics: the category is the event name, the action and
 * label its parameters.
 */
class Analytics private constructor() {

    fun send(event: AnalyticsEvent) {
        val bundle = Bundle()
        bundle.putString("action", event.action)
        bundle.putString("label", event.label)
        MyApp.instance.analytics.logEvent(event.category, bundle)
    }

    companion object {
        private val instance = Analytics()

        @JvmStatic
        fun getInstance(): Analytics = instance
    }
}
