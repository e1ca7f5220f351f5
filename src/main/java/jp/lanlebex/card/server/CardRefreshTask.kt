package jp.lanlebex.card.server

import android.content.Context
import app.coupon2.CardFetcher
import jp.lanlebex.jiriri.MyApp
import jp.lanlebex.jiriri.ZErr
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Fetches the cards the user holds from the server and stores them (with their coupons and
 * messages); then the calendar's data is read again. Reports on the main thread (null error on success).
 */
class CardRefreshTask(context: Context) {

    fun interface Callback {
        fun onFinished(error: ZErr?)
    }

    private val context = context.applicationContext

    fun run(callback: Callback) {
        MyApp.appScope().launch(Dispatchers.Main) {
            val error = CardFetcher(context).refresh()
            if (error != null) {
                callback.onFinished(error)
            } else {
                CalendarRefresh.run(context) { callback.onFinished(it) }
            }
        }
    }
}
