/*
 * Runs the point-coupon get-and-use step on the application scope and then hands the coupon, card,
 * error and used date to the callback on the main thread.
 */
package app.coupon2

import android.content.Context
import app.coupon.Coupon
import app.receive.CardItem
import jp.lanlebex.card.sdk.data.CardId
import jp.lanlebex.card.sdk.data.CouponId
import jp.lanlebex.jiriri.MyApp
import jp.lanlebex.jiriri.ZErr
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CouponSearcher(ctx: Context) {
    private val mainContext: Context = ctx
    private val mCtx = ctx.applicationContext

    fun interface SearchCallback {
        fun onResult(coupon: Coupon?, card: CardItem?, error: ZErr?, usedDate: Long)
    }

    /**
     * The callback may be null, in which case the work still runs and the result is dropped.
     */
    fun search(shownShopId: CardId, couponId: CouponId, query: String, callback: SearchCallback?) {
        MyApp.appScope().launch {
            val res = GetAndUsePointCouponUseCase.getAndUsePointCoupon(mCtx, shownShopId, couponId, query)
            launch(Dispatchers.Main) {
                callback?.onResult(res.usedCoupon, res.data, res.e, res.usedDate)
            }
        }
    }
}
