/*
 * Runs the coupon-use flow for one shop and coupon on the default dispatcher, then hands the
 * coupon, shop card, stamp card, rally status and error to a callback on the main thread.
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

/**
 * クーポンと関連するカード情報を取得してコールバックするクラス。
 *
 * 例:
 * ```
 * couponScreen.showCoupon(shopId = ..., couponId = ..., callback = this)
 * ```
 */
internal class CouponScreen(val activity: AppCompatActivity) {

    fun interface CouponCallback {
        fun onCoupon(coupon: Coupon?, shopCard: ShopCard?, stamp: StampCard?, rally: StampRallyStatus?, error: ZErr?)
    }

    /**
     * @param shopId 店舗ID
     * @param couponId クーポンID
     * @param callback 終了時のコールバック（UIスレッド）
     */
    fun showCoupon(shopId: CardId, couponId: CouponId, callback: CouponCallback?) {
        activity.lifecycleScope.launch(Dispatchers.Default) {
            val result = CouponUseFlow.useCoupon(activity, shopId, couponId)
            // A child coroutine on Main delivers the result, so the callback runs on the UI
            // thread, and the flow's mission field is passed as the rally status.
            launch(Dispatchers.Main) { callback?.onCoupon(result.usedCoupon, result.shopCard, result.stamp, result.mission, result.e) }
        }
    }
}
