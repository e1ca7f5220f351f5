/*
 * Loads a message's lottery data on the IO dispatcher, then hands the result with the label and
 * callbacks to bindCouponTypes back in the calling context.
 */
package jp.lanlebex.card.ui.message

import jp.lanlebex.card.sdk.data.CardId
import jp.lanlebex.card.sdk.data.CouponId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.card.MessageDetail

private class LoadCardInfoTask(
    private val card: Pair<String, MessageDetail?>?,
    private val detail: ViewMessageDetail,
    private val label: String,
    private val coupon: ((Any?, Any?, Any?, Any?, Any?) -> Unit)?,
    private val callback: ((CouponId, CardId) -> Unit)?,
) {
    // DB の読み込みは IO で行い、結果を画面に渡す
    suspend fun run() {
        // A null card throws here; a null message is allowed and yields null couponTypes.
        val message = card!!.second
        val couponTypes = withContext(Dispatchers.IO) {
            LoadCardWithCoupons(message, detail).run()
        }
        detail.bindCouponTypes(message, label, coupon, couponTypes, callback)
    }
}
