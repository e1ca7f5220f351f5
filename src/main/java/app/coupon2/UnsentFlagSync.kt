/*
 * Sends each stored read-flag id to the server one at a time on a background dispatcher and sorts
 * the ids into sent and failed lists. It then passes the sent ids to the read-flag DAO's
 * countByIds inside CommHub.runSuspended. The companion fields are shared by every instance:
 * syncing stops a new run while one is active, and lastSyncTime holds the elapsed-realtime clock
 * from when the last run finished.
 */
package app.coupon2

import android.content.Context
import android.os.SystemClock
import android.util.Log
import app.api.AppDispatchers
import app.api.ServerResponseError
import app.core.AppComponent
import jp.lanlebex.card.db.CardDatabase
import jp.lanlebex.jiriri.MyApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UnsentFlagSync {
    fun sendUnsentFlags(ctx: Context) {
        // Returns at once if a run is active, but syncing is only set to true after the launched
        // coroutine starts.
        if (syncing) {
            return
        }

        MyApp.appScope().launch {
            syncing = true

            val flags = CardDatabase.getInstance(ctx).readFlagDao().getIds()
            val sentFlag = ArrayList<Long>()
            val failFlag = ArrayList<Long>()

            // The outer coroutine joins this job, so both lists are complete before they are read
            // below.
            launch(AppDispatchers.background()) {
                flags.forEach {
                    val res = AppComponent.get().apiClient().requestReadMessage(it)
                    if (res.error == null) {
                        sentFlag.add(it)
                    } else {
                        // A server-side error counts as handled, so the flag is not resent.
                        if (res.error is ServerResponseError) {
                            sentFlag.add(it)
                        } else {
                            failFlag.add(it)
                        }
                        Log.i("sst", "unsent flag send failed error=" + res.error)
                    }
                }
            }.join()

            CommHub.runSuspended {
                Log.i("sst", "sent read flag successfully. num=" + sentFlag.size)
                CardDatabase.getInstance(ctx).readFlagDao().countByIds(sentFlag)
            }

            // Both fields are updated on the main dispatcher, after the DAO call has returned.
            launch(context = Dispatchers.Main) {
                lastSyncTime = SystemClock.elapsedRealtime()
                syncing = false
            }
        }
    }

    companion object {
        // ミリ秒単位の時間。
        var lastSyncTime: Long = 0
        var syncing = false
    }
}
