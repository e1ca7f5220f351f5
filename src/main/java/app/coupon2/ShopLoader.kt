/*
 * Loads one shop's register-rate data and stores it locally, running in the activity's lifecycle
 * scope so the work is cancelled with the activity. The request runs on the I/O dispatcher. The
 * stamp, card, message, coupons and stamp cards are then written in a single transaction. Only
 * after that does the listener get the error on the main thread.
 */
package app.coupon2

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.api.AppDispatchers
import app.api.RegisterRateRequest
import app.cardsync.CardSyncer
import app.coupon.LotteryCard
import app.core.AppComponent
import jp.lanlebex.card.sdk.data.CardId
import jp.lanlebex.jiriri.ZErr
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ShopLoader(private val act: AppCompatActivity) {

    fun interface ErrorListener {
        fun onError(err: ZErr?)
    }

    fun load(shopId: CardId, actionType: Int, serial: String?, usePoint: Boolean, listener: ErrorListener?) {
        act.lifecycleScope.launch {
            // usePoint is sent as 1 for true and 0 for false.
            val result = withContext(AppDispatchers.io()) {
                AppComponent.get().getApi().requestRegisterRate(
                    shopId,
                    actionType,
                    serial,
                    0,
                    if (usePoint) 1 else 0
                )
            }

            // Store the returned card data locally in a single transaction
            CommHub.runSuspended {
                val c = CardSyncer(act)
                c.runInTransaction {
                    // Response data is read from the request object, and this cast throws
                    // ClassCastException if the result carries another request type.
                    val req = result.request as RegisterRateRequest
                    c.updateStamps(arrayOf(req.stamp), false)
                    c.saveCardBundle(req.shopCard, false)
                    // A message is saved only when a shop card came back, and it is keyed by that
                    // card's stampSerialId.
                    req.shopCard?.let {
                        c.saveMessage(it.stampSerialId, req.mission)
                    }
                    // Both replacements are scoped to shopId.shopId, so other shops' stored
                    // coupons and stamp cards are left alone.
                    c.replaceShopCoupons(req.lotteries as List<LotteryCard>?, shopId.shopId)
                    c.replaceShopStampCards(req.surveys, shopId.shopId)
                }
            }

            // The listener runs after the store step, including when result.error is null.
            launch(Dispatchers.Main) {
                listener?.onError(ZErr.fromException(result.error))
            }
        }
    }
}
