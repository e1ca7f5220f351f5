/*
 * Fetches the stamp value histories for a coupon and hands them to an optional callback on the
 * main thread. The request runs on the IO dispatcher while the outer coroutine waits on Main.
 */
package app.coupon2

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.api.AppDispatchers
import app.api.StampValueHistoryRequest
import app.core.AppComponent
import app.coupon.HistoryItem
import jp.lanlebex.jiriri.ZErr
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CouponLoader(private val activity: FragmentActivity) {
    fun loadCoupon(couponId: Long, callback: CouponLoadCallback?) {
        activity.lifecycleScope.launch(Dispatchers.Main) {
            // withContext suspends the Main coroutine without blocking it, and resumes on Main
            // once the request returns.
            val result = withContext(AppDispatchers.io()) {
                AppComponent.instance().apiClient().requestByLongAlt(couponId)
            }
            // A failed request has read no histories.
            callback?.onCouponsLoaded((result.request as StampValueHistoryRequest).histories ?: emptyArray(), ZErr.fromException(result.error))
        }
    }

    /**
     * On failure, histories is an empty array rather than null, and error is set.
     */
    interface CouponLoadCallback {
        fun onCouponsLoaded(histories: Array<HistoryItem>, error: ZErr?)
    }
}
