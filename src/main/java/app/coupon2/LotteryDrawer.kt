/*
 * Draws a lottery on the server. On success it saves the lottery coupon and the stamp records for
 * the returned coupons, then returns the result fields as a LoadResult. A server error becomes an
 * ErrorResult, while an exception from the request is logged and rethrown.
 */
package app.coupon2

import android.content.Context
import android.util.Log
import app.api.AppDispatchers
import app.api.DrawLotteryRequest
import app.cardsync.CardSyncer
import app.core.AppComponent
import jp.lanlebex.card.sdk.data.CardIdFactory
import jp.lanlebex.jiriri.ZErr
import kotlinx.coroutines.withContext

class LotteryDrawer(ctx: Context) {
    /**
     * Only the application context is kept, so no activity is held.
     */
    private val context = ctx.applicationContext

    suspend fun drawLottery(lotteryId: Int, flag: Boolean): LoadResult {
        val lastResponse = withContext(AppDispatchers.io()) {
            Log.i("lottery", "call drawLottery")
            val resp = try {
                AppComponent.instance.apiClient.requestWithFlag(lotteryId, flag)
            } catch (e: Exception) {
                Log.i("lottery", "call drawLottery exception", e)
                // Because of the rethrow, the exception reaches the caller of drawLottery instead
                // of becoming an ErrorResult.
                throw e
            }
            Log.i("lottery", "call drawLottery end")
            resp
        }

        if (lastResponse.error != null) {
            val zErr = ZErr.fromException(lastResponse.error)!!
            return LoadResult.ErrorResult(zErr)
        }

        val request = lastResponse.request as DrawLotteryRequest

        CommHub.runSuspended {
            val cardSyncer = CardSyncer(context)
            cardSyncer.runInTransaction {
                cardSyncer.saveCoupon(request.lottery)
                // A record is written for every pairing of serial id and coupon, so 2 serial ids
                // and 3 coupons give 6 records. With null coupons only the lottery is saved.
                request.coupons?.let { coupons ->
                    for (shopCardSerialId in request.shopCardSerialIds) {
                        for (coupon in coupons) {
                            cardSyncer.saveStampRecord(CardIdFactory.create(0, shopCardSerialId), coupon, 0L)
                        }
                    }
                }
            }
        }

        return LoadResult.SuccessResult(
            request.coupons,
            request.actionCodeAndroid,
            request.rakutenActionPoint,
            request.lotteryResultId,
            request.stampNum
        )
    }
}
