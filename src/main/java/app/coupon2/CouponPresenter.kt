/*
 * Runs the coupon-use flow away from the main thread and hands the outcome back on the main
 * thread. applyCoupon starts a coroutine in the activity's lifecycleScope on Dispatchers.Default
 * and waits for CouponUseCase.useCouponSuspend. It then unpacks the result into the five
 * ResultListener arguments inside a child coroutine on Dispatchers.Main. Both coroutines belong to
 * the lifecycleScope, so they are cancelled when the activity is destroyed.
 */
package app.coupon2

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.coupon.Coupon
import app.coupon.ShopCard
import app.coupon.StampCard
import app.coupon.StampRallyStatus
import jp.lanlebex.card.sdk.data.CardId
import jp.lanlebex.card.sdk.data.CouponId
import jp.lanlebex.jiriri.ZErr
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CouponPresenter(act: AppCompatActivity) {

    private val activity = act

    /**
     * Receives the used coupon, shop card, stamp card, rally status and error fields of one use
     * attempt; any of them may be null.
     */
    interface ResultListener {
        fun onResult(
            coupon: Coupon?,
            card: ShopCard?,
            stamp: StampCard?,
            mission: StampRallyStatus?,
            err: ZErr?,
        )
    }

    /**
     * クーポンを使用し、結果をメインスレッドで listener に返す
     */
    fun applyCoupon(shownShopId: CardId, couponId: CouponId, listener: ResultListener?) {
        activity.lifecycleScope.launch(Dispatchers.Default) {
            val ret = CouponUseCase.useCouponSuspend(activity, shownShopId, couponId)
            // The child launch switches to the main thread so the listener can touch views; with a
            // null listener the result is dropped.
            launch(Dispatchers.Main) {
                listener?.onResult(ret.usedCoupon, ret.shopCard, ret.stamp, ret.mission, ret.e)
            }
        }
    }

}
