/*
 * Waits for a deferred profile record and, if one arrives, builds a CouponId from its coupon id
 * and Long serial and reports it with the card id.
 */
package jp.lanlebex.card.ui.message

import app.model.ProfileRecord
import jp.lanlebex.card.sdk.data.CardId
import jp.lanlebex.card.sdk.data.CouponId
import kotlinx.coroutines.Deferred

internal class ResolveCouponCallbackA(
    private val deferred: Deferred<ProfileRecord?>,
    private val callback: ((CouponId, CardId) -> Unit)?,
    private val cardId: CardId?,
) {
    suspend fun run() {
        // With a record present, a null couponId or cardId throws; a null callback skips the call.
        deferred.await()?.let { record ->
            callback?.invoke(CouponId.create(record.couponId!!, record.couponSerialId.toLong()), cardId!!)
        }
    }

}
