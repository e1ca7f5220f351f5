package app.coupon2

import android.content.Context

/** After a login changed the account: the previous account's sync time is forgotten and its data synced anew. */
object CouponCleanup {
    fun cleanup(context: Context) {
        val syncManager = SyncManager(context)
        syncManager.clearLastSyncDate()
        syncManager.runSync()
    }
}
