/*
 * Uses a coupon through the server and mirrors the result into the local card store. useCoupon
 * reads the coupon's stored data to get its available count, then sends the use request with that
 * count. On success it logs an analytics event and writes the returned coupon, stamp, card bundle,
 * lotteries and surveys before returning. On failure it returns only an error. One error code
 * makes it refresh the card instead.
 */
package app.coupon2

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.api.AppDispatchers
import app.api.CouponUseRequest
import app.cardsync.CardSyncer
import app.cardsync.ImageLoader
import app.coupon.LotteryCard
import app.core.AppComponent
import jp.lanlebex.card.db.CardDatabase
import jp.lanlebex.card.sdk.data.CardId
import jp.lanlebex.card.sdk.data.CouponId
import jp.lanlebex.jiriri.MyApp
import jp.lanlebex.jiriri.ZErr
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object CouponUseFlow {
    suspend fun useCoupon(activity: AppCompatActivity, cardId: CardId, couponId: CouponId): UseCouponViaButtonResult {
        // Without stored coupon data there is no available count to send, so an internal error is
        // returned before any request is made.
        val couponData = CommHub.runOnContext(activity.lifecycleScope.coroutineContext) {
            ImageLoader.loadCouponData(activity, couponId.serialId)
        } ?: return UseCouponViaButtonResult(ZErr.fromType(ZErr.ErrorType.ERR_INTERNAL), null, null, null, null)

        // Adding the lifecycle context ties the request to the activity, and the IO dispatcher
        // keeps it off the main thread.
        val result = withContext(activity.lifecycleScope.coroutineContext + AppDispatchers.io()) {
            AppComponent.instance().apiClient().requestCardWithLimit(cardId, couponId.serialId, couponData.availableCount)
        }

        if (result.error == null) {
            (result.request as CouponUseRequest).also {
                MyApp.instance.analytics.logEvent("use", Bundle().apply {
                    putString("type", "show_coupon")
                    putString("id", "show_coupon"+ couponId.masterId)
                })

                // The local writes run in a separate job that is joined right away, so useCoupon
                // returns only after they finish.
                val job = activity.lifecycleScope.launch() {
                    val usedCoupon = it.usedCoupon
                    val shopCard = it.shopCard
                    CommHub.runSuspended {
                        CardSyncer(activity).also { syncer ->
                            // Without a shop card in the response, the stored record is loaded from the local database
                            val d = if (shopCard != null) {
                                shopCard.toRecord()
                            } else {
                                // The database read runs on IO and is awaited before the
                                // transaction starts.
                                this@launch.async(AppDispatchers.io()) {
                                    CardDatabase.getInstance(activity).receiveRateDao().getByRange(cardId.serialId)
                                }.await()
                            }
                            // All writes go through one runInTransaction block: the used coupon,
                            // stamps, card bundle, stamp record, and the shop's replaced lotteries
                            // and surveys.
                            syncer.runInTransaction() {
                                syncer.saveShopCoupon(cardId, usedCoupon, d)
                                syncer.updateStamps(arrayOf(it.stamp), false)
                                syncer.saveCardBundle(it.shopCard, false)
                                syncer.saveStampRecord(cardId, usedCoupon, 0)
                                @Suppress("UNCHECKED_CAST")
                                syncer.replaceShopCoupons(it.lotteries as List<LotteryCard>, cardId.shopId)
                                syncer.replaceShopStampCards(it.surveys, cardId.shopId)
                            }
                        }
                    }
                }
                job.join()

                // Returns the server's used coupon, shop card, stamp and mission for the caller to
                // show.
                return UseCouponViaButtonResult(ZErr.fromException(result.error), it.usedCoupon, it.shopCard, it.stamp, it.mission)
            }
        }
        var e = ZErr.fromException(result.error)
        // For error code 27 the card is refreshed with updateCard. The caller gets the refresh
        // error if that fails, otherwise ERR_CLIENT_COUPON_DATA_WAS_STALE_AND_UPDATED, but never
        // the original error.
        if (e != null && e.errorCode == 27) {
            val r = updateCard(activity, cardId, activity.lifecycleScope)
            return UseCouponViaButtonResult(
                if (r.e != null) r.e else ZErr.fromType(ZErr.ErrorType.ERR_CLIENT_COUPON_DATA_WAS_STALE_AND_UPDATED), null, null, null, null
            )
        }
        // Any other failure returns the converted error with no coupon, card, stamp or mission.
        return UseCouponViaButtonResult(ZErr.fromException(result.error), null, null, null, null)
    }
}
