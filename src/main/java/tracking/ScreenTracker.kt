package tracking

import android.os.Bundle
import androidx.fragment.app.Fragment
import jp.lanlebex.jiriri.MyApp

/** Logs that a screen is shown ("screen_view", with the screen's name and the fragment's class). */
object ScreenTracker {
    fun track(fragment: Fragment, screenName: String) {
        MyApp.instance.analytics.logEvent("screen_view", Bundle().apply {
            putString("screen_name", screenName)
            putString("screen_class", fragment.javaClass.simpleName)
        })
    }
}
