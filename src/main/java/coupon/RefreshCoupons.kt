package coupon

import android.content.Context
import app.coupon2.SyncManager

/**
 * Fetches the account's cards, stamps and coupons anew from the server (a sync that the ten-minute pause does
 * not hold back), after a restore replaced the local data.
 */
fun refreshCoupons(context: Context) {
    SyncManager(context).runSync(force = true)
}
