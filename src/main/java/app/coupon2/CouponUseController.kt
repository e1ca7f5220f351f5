/*
 * Runs a coupon use on a background dispatcher and hands the outcome back on the main thread.
 * launch starts a coroutine in the activity's lifecycle scope, waits for
 * CouponUseRunner.useCoupon, then switches to Main to pass the result's fields to the callback.
 */
package app.coupon2

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.coupon.Coupon
import app.receive.CardItem
import jp.lanlebex.card.sdk.data.CardId
import jp.lanlebex.card.sdk.data.CouponId
import jp.lanlebex.jiriri.ZErr
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CouponUseController(private val activity: FragmentActivity) {
    interface UseCallback {
        fun onResult(coupon: Coupon?, cardItem: CardItem?, error: ZErr?, useDate: Long)
    }

    fun launch(
        query: String,
        couponId: CouponId,
        shownShopId: CardId,
        callback: UseCallback?
    ) {
        activity.lifecycleScope.launch(Dispatchers.Default) {
            val result: UseCouponResult = CouponUseRunner.useCoupon(
                activity = activity,
                query = query,
                couponId = couponId,
                shownShopId = shownShopId
            )
            // This is a child of the outer coroutine in the lifecycle scope, so it is cancelled
            // with it and the callback is not reached once the activity's scope is cancelled.
            launch(Dispatchers.Main) {
                // A null callback discards the result.
                callback?.onResult(result.usedCoupon, result.data, result.error, result.usedDate)
            }
        }
    }
}
