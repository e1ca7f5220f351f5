/*
 * Logs an "open_card" Firebase Analytics event with the screen label, the media id and its
 * resolved name, and the card id, all as strings, using the same bundle layout as the
 * "get_new_card" event.
 */
package app.analytics

import android.os.Bundle
import app.coupon2.ShopMediaLoader
import jp.lanlebex.jiriri.MyApp

abstract class CardOpenLogger {
    companion object {
        @JvmStatic
        fun logOpenCard(type: AnalyticsScreen, id: Int?, pid: Int) {
            val name = ShopMediaLoader.mediaName(id)
            val analytics = MyApp.instance.analytics
            val bundle = Bundle()
            bundle.putString("type", type.label())
            bundle.putString("media_id", "$id")
            bundle.putString("media_name", name)
            bundle.putString("id", "$pid")
            analytics.logEvent("open_card", bundle)
        }
    }
}
