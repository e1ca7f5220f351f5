/*
 * Sends Firebase Analytics events about cards that were received, obtained or shared, each built
 * as a Bundle of string parameters and logged through the app-wide analytics instance. Card and
 * coupon receipts share one "receive_data" event and differ only by their "type" value. The obtain
 * and share shortcuts fix some parameters and hand off to logGetNewCard or logShareService, which
 * build the bundles.
 */
package app.analytics

import android.os.Bundle
import app.coupon2.ShopMediaLoader
import com.google.firebase.analytics.FirebaseAnalytics
import jp.lanlebex.jiriri.MyApp

abstract class CardEventLogger {
    /** Cards and coupons received by sound, logged like the other received data ("receive_data"). */
    class ReceiveEvents {
        fun onShopCardReceived() = logReceived("card")

        fun onCouponReceived() = logReceived("coupon")

        /**
         * The caller decides the "type" value, so new receive kinds only need another one-line
         * wrapper.
         */
        private fun logReceived(type: String) {
            val bundle = Bundle()
            bundle.putString("type", type)
            MyApp.instance.analytics.logEvent("receive_data", bundle)
        }
    }

    companion object {
        @JvmField
        val events = ReceiveEvents()

        fun shareZeetle() {
            logShareService(0)
        }

        fun shareCoupon() {
            val analytics = MyApp.instance.analytics
            val bundle = Bundle()
            // Coupon shares use the fixed id "c0", while card shares from logShareService get ids
            // starting with "t".
            bundle.putString("media_id", "c0")
            bundle.putString("media_name", "クーポンプレゼント")
            analytics.logEvent(FirebaseAnalytics.Event.SHARE, bundle)
        }

        @JvmStatic
        fun logGetNewCard(type: AnalyticsScreen, id: Int?, pid: Int) {
            // The name comes from ShopMediaLoader and uses the same id; the id may be null.
            val name = ShopMediaLoader.mediaName(id)
            val analytics = MyApp.instance.analytics
            val bundle = Bundle()
            bundle.putString("type", type.label())
            // String templates turn a null id into the text "null" instead of failing.
            bundle.putString("media_id", "$id")
            bundle.putString("media_name", name)
            bundle.putString("id", "$pid")
            analytics.logEvent("get_new_card", bundle)
        }

        fun logNewCardFromCode(pid: Int) {
            // Cards from a code always report media id 57 and the Code screen label.
            logGetNewCard(AnalyticsScreen.Code, 57, pid)
        }

        @JvmStatic
        fun logShareService(id: Int?) {
            // Label of the service the card was shared through
            val name = when (id) {
                0 -> "カード紹介(Zeetle)"
                1 -> "カード紹介(Facebook)"
                2 -> "カード紹介(LINE)"
                3 -> "カード紹介(その他)"
                else -> "カード紹介(不明)"
            }

            val analytics = MyApp.instance.analytics
            val bundle = Bundle()
            // For example, id 2 gives "t2" and a null id gives "tnull".
            bundle.putString("media_id", "t$id")
            bundle.putString("media_name", name)
            analytics.logEvent(FirebaseAnalytics.Event.SHARE, bundle)
        }

        @JvmStatic
        fun logNewCardFromTouch(pid: Int) {
            logGetNewCard(AnalyticsScreen.Touch, 0, pid)
        }
    }
}
