/*
 * Asks the server to fix a coupon on an IO dispatcher, then, back on the main thread, reports the
 * outcome through Callback and updates local card storage. A success with a usable serial id saves
 * a stamp record, and an issue-count-limit failure invalidates the coupon locally. Both writes run
 * in child coroutines inside a CardSyncer transaction, so the callback doesn't wait for them. The
 * work is tied to the activity's lifecycleScope and is cancelled when that scope ends.
 */
package app.coupon2

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.api.AppDispatchers
import app.api.FixCouponRequest
import app.cardsync.CardSyncer
import app.coupon.Coupon
import app.core.AppComponent
import app.logging.Logger
import jp.lanlebex.card.sdk.data.CardIdFactory
import jp.lanlebex.card.sdk.data.CouponId
import jp.lanlebex.jiriri.ZErr
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CouponRequester(private val act: FragmentActivity) {

    interface Callback {
        fun onResult(coupon: Coupon, err: ZErr?)
    }

    fun requestCoupon(couponId: CouponId, callback: Callback?) {
        act.lifecycleScope.launch(Dispatchers.Main) {
            val result = withContext(AppDispatchers.io()) {
                AppComponent.get().apiClient().requestFixCoupon(couponId)
            }

            // The coupon is read before the error check, so the callback receives it on failure as
            // well as on success.
            val coupon = (result.request as FixCouponRequest).coupon
            val err = result.error
            if (err == null) {
                // A serial id of -1 is treated as invalid server data: the callback gets that
                // error and no record is saved.
                if (coupon.shopCardSerialId == -1L) {
                    Logger.info("message coupon has shopCardSerialId=-1")
                    callback?.onResult(coupon, ZErr.fromType(ZErr.ErrorType.ERR_INVALID_SERVER_DATA))
                    return@launch
                }
                launch {
                    CommHub.runSuspended {
                        val syncer = CardSyncer(act)
                        syncer.runInTransaction {
                            syncer.saveStampRecord(
                                CardIdFactory.create(0, coupon.shopCardId, coupon.shopCardSerialId),
                                coupon,
                                0L
                            )
                        }
                    }
                }
                callback?.onResult(coupon, null)
            } else {
                val pErr = ZErr.fromException(err)
                // Only this server reason clears the coupon locally; any other error just goes to
                // the callback.
                if (pErr != null && pErr.messageResId == jp.lanlebex.jiriri.R.string.error_server_REASON_ISSUE_COUNT_LIMIT) {
                    launch {
                        CommHub.runSuspended {
                            val syncer = CardSyncer(act)
                            syncer.runInTransaction {
                                syncer.invalidateCoupon(couponId)
                            }
                        }
                    }
                }
                callback?.onResult(coupon, pErr)
            }
        }
    }
}
