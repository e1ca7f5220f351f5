/*
 * Runs a throttled data sync and keeps the time of the last run in the private "CommSync"
 * preferences. runSync returns early unless it is forced or ten minutes have passed since that
 * time. Otherwise it stores the current time and launches a coroutine on MyApp.instance that calls
 * the unsent-flag, shop, coupon, card, stamp and shop-card steps in that order, then stores the
 * time again on the main dispatcher. clearLastSyncDate deletes the time, so the next call is not
 * throttled.
 */
package app.coupon2

import android.content.Context
import android.util.Log
import android.widget.Toast
import app.api.AppDispatchers
import java.util.Date
import jp.lanlebex.jiriri.MyApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SyncManager(ctx: Context) {

    companion object

    private val context = ctx.applicationContext

    private fun loadLastSyncDate(): Date? {
        val prefs = context.getSharedPreferences("CommSync", Context.MODE_PRIVATE)
        // -1 marks a missing key, so a null result means no sync has been recorded yet.
        val lastSyncDate = prefs.getLong("lastSyncDate", -1L)
        return if (lastSyncDate == -1L) null else Date(lastSyncDate)
    }

    private fun saveLastSyncDate() {
        val date = Date()
        val prefs = context.getSharedPreferences("CommSync", Context.MODE_PRIVATE)
        val editor = prefs.edit()
        editor.putLong("lastSyncDate", date.time)
        editor.apply()
    }

    fun clearLastSyncDate() {
        val prefs = context.getSharedPreferences("CommSync", Context.MODE_PRIVATE)
        val editor = prefs.edit()
        editor.remove("lastSyncDate")
        editor.apply()
    }

    fun sync() {
        runSync()
    }

    /**
     * force bypasses the ten-minute check; showToast only decides whether a card fetch error is
     * shown to the user.
     */
    fun runSync(force: Boolean = false, showToast: Boolean = false) {
        val lastDate = loadLastSyncDate()
        // Skip when the last sync started less than ten minutes ago
        if (!force && lastDate != null) {
            val diff = System.currentTimeMillis() - lastDate.time
            Log.i("sync", "diff=$diff")
            // Example: a stamp 5 minutes old gives diff 300000, below 600000, so the call returns;
            // a negative diff from a clock set back does not skip.
            if (0 <= diff && diff < 10 * 60 * 1000) {
                Log.i("sync", "diff=$diff < ${10 * 60 * 1000} skip")
                return
            }
        }

        // Stamping before the launch makes calls that arrive while this run is still working fall
        // inside the window and return early.
        saveLastSyncDate()

        MyApp.instance.launch {
            UnsentFlagSync().sendUnsentFlags(context)
            ShopFetcher(context).fetch(this)
            withContext(AppDispatchers.io()) {
                CouponRefresher.instance.refreshCoupon()
            }
            val fetchErr = CardFetcher(context).fetch()
            // Only the card fetch reports an error here, and it is surfaced only when the caller
            // asked for a toast.
            if (fetchErr != null && showToast) {
                launch(Dispatchers.Main) {
                    Toast.makeText(
                        context,
                        "最新のデータの取得に失敗しました。通信状態を確認して再度更新をお試しください。",
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
            StampFetcher(context).fetch(true, MyApp.instance)
            ShopCardCache(context).fetchShopCards()
            launch(Dispatchers.Main) {
                saveLastSyncDate()
                Log.i("sync", "sync done")
            }
        }
    }
}
