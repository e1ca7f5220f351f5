/*
 * Requests the user's backups from the API client and, only when no error is reported, stores them
 * in PointStore through one shared instance.
 */
package app.coupon2

import app.api.GetBackupRequest
import app.core.AppComponent
import app.core.PointStore

class CouponRefresher
{
    fun refreshCoupon() {
        val result = AppComponent.getInstance().apiClient().requestUserBackup()
        if(result.error == null) {
            val req = result.request as GetBackupRequest
            PointStore.getInstance().updateBackups(req.backups)
        }
    }

    companion object
    {
        @JvmField
        val instance = CouponRefresher()
    }
}
