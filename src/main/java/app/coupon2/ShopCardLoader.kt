/*
 * Runs updateCard for a shop card ID on the default dispatcher in the activity's lifecycle scope.
 * It then passes the date, shop cards, coupons, stamps, campaigns and error to a callback on the
 * main thread.
 */
package app.coupon2

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.coupon.CouponResponse
import app.coupon.ShopCard
import app.coupon.StampCampaign
import app.coupon.StampCard
import jp.lanlebex.card.sdk.data.CardId
import jp.lanlebex.jiriri.ZErr
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Date

/**
 * 店舗データ所得
 */
class ShopCardLoader(act: AppCompatActivity) {

    private val activity: AppCompatActivity = act

    /**
     * The application context, not the activity, is passed to updateCard.
     */
    private val appContext: Context = act.applicationContext

    interface ShopCardCallback {
        fun onLoaded(date: Date?, shopCards: Array<ShopCard>?, coupons: Array<CouponResponse>?, stamps: Array<StampCard>?, surveys: Array<StampCampaign>?, err: ZErr?)
    }

    //スタンプ／クーポン情報をロード
    fun loadStamps(shopId: CardId, callback: ShopCardCallback?) {
        // The lifecycle scope cancels this work when the activity is destroyed, and the callback
        // then never runs.
        val ls = activity.lifecycleScope

        ls.launch(Dispatchers.Default) {
            val r = updateCard(appContext, shopId, ls)
            launch(Dispatchers.Main) {
                if (callback != null) {
                    callback.onLoaded(r.date, r.shopCardsData, r.coupons, r.stamps, r.surveys, r.e)
                }
            }
        }
    }
}
