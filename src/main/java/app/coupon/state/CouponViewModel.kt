/*
 * Holds one coupon summary as observable data, filled either directly by publishSummary or from a
 * database query by loadCoupon; whichever is called first wins and later calls do nothing.
 */
package app.coupon.state

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MediatorLiveData
import app.card.CouponOldSummary
import jp.lanlebex.card.db.CardDatabase
import jp.lanlebex.card.sdk.data.CouponId

/**
 * クーポンのサマリーを保持する ViewModel
 */
class CouponViewModel(
    private val application: Application
) : AndroidViewModel(application) {

    /**
     * クーポンのサマリー
     */
    val summary = MediatorLiveData<CouponOldSummary>()

    /**
     * Shared by both loaders so the summary gets a single source.
     */
    private var started = false

    fun publishSummary(summary: CouponOldSummary) {
        if (started) return
        started = true

        this.summary.value = summary
    }

    /**
     * クーポンの情報を読み込む。
     * @param couponId クーポンのID
     */
    fun loadCoupon(couponId: CouponId, serialId: Long): Unit {
        if (started) return
        started = true

        // Each later change to the query result is copied into summary while it is observed.
        summary.addSource(
            CardDatabase
                .getInstance(application)
                .couponDao()
                .findSummary(couponId.rawId(), serialId)
        ) {
            summary.value = it
        }
    }
}
