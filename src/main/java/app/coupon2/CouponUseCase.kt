/*
 * Uses a coupon for a card in three steps: it loads local point data, sends the use request, then
 * saves the server's response in one CardSyncer transaction. Database steps run through
 * CommHub.runOnContext on the activity's lifecycleScope context. The request runs on
 * AppDispatchers.network(). If no point data is found, the result is ERR_INTERNAL. Error code 27
 * makes the card refresh through updateCard and returns
 * ERR_CLIENT_POINT_DATA_WAS_STALE_AND_UPDATED. Any other error is returned as is, with all data
 * fields null.
 */
package app.coupon2

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.api.AppDispatchers
import app.api.UseCouponRequest
import app.cardsync.CardSyncer
import app.cardsync.ImageLoader
import app.core.AppComponent
import jp.lanlebex.card.db.CardDatabase
import jp.lanlebex.card.sdk.data.CardId
import jp.lanlebex.card.sdk.data.CardIdFactory
import jp.lanlebex.card.sdk.data.CouponId
import jp.lanlebex.jiriri.ZErr
import kotlinx.coroutines.withContext

abstract class CouponUseCase
{
    companion object
    {
        suspend fun useCouponSuspend(activity: AppCompatActivity, cardId: CardId, couponId: CouponId): GetAndUsePointCouponViaButtonResult
        {
            // 1 カード情報を読み込む
            val callerContext = activity.lifecycleScope.coroutineContext
            val appContext = activity
            val cardPointData = CommHub.runOnContext(callerContext) {
                ImageLoader.loadPointData(appContext, cardId)
            } ?: return GetAndUsePointCouponViaButtonResult(ZErr.fromType(ZErr.ErrorType.ERR_INTERNAL), null, null, null, null)

            // 2 APIを呼んで結果取得
            val contextOnGetPointDataSync = callerContext + AppDispatchers.network()
            val apiResult = withContext(contextOnGetPointDataSync) {
                // Sends the master id built from the card's type and shop id, not cardId itself,
                // together with the locally loaded stampSum.
                AppComponent.getInstance().apiClient().requestUseCoupon(CardIdFactory.createMasterId(cardId.type, cardId.shopId), couponId, cardPointData.stampSum)
            }

            // 3 結果を保存
            if(apiResult.error == null) {
                val req = apiResult.request as UseCouponRequest
                CommHub.runOnContext(callerContext) {
                    val cs = CardSyncer(appContext)
                    cs.runInTransaction {
                        // When the response has no shopCard, the record found by cardId.serialId
                        // through receiveRateDao is saved with the coupon instead.
                        if(req.shopCard!=null) {
                            cs.saveShopCoupon(cardId, req.usedCoupon, req.shopCard.toRecord())
                        }
                        else {
                            val dbC = CardDatabase.getInstance(activity).receiveRateDao()
                            val strCard = dbC.getByRange(cardId.serialId)
                            cs.saveShopCoupon(cardId, req.usedCoupon, strCard)
                        }

                        cs.updateStamps(arrayOf(req.stamp), false)

                        // カード情報を保存
                        cs.saveCardBundle(req.shopCard, false)

                        cs.saveStampRecord(cardId, req.usedCoupon, 0)

                        // The lotteries and surveys from the response replace the shop's stored
                        // lists, keyed by cardId.shopId.
                        cs.replaceShopCoupons(req.lotteries, cardId.shopId)
                        cs.replaceShopStampCards(req.surveys, cardId.shopId)
                    }
                }
            }
            else {
                var err = ZErr.fromException(apiResult.error)
                // Only code 27 goes on to the refresh path. A null err also returns directly here.
                if(err==null || err.errorCode != 27)
                {
                    return GetAndUsePointCouponViaButtonResult(ZErr.fromException(apiResult.error), null, null, null, null)
                }

                // ポイントデータが古かった場合. 現在の情報で取り直してもらう
                val cardIdInRemote = ImageLoader.resolveRemoteCardId(appContext, cardId)!!
                val updateResult = updateCard(appContext, cardIdInRemote, activity.lifecycleScope)
                err = updateResult.e
                if(err!=null) {
                    return GetAndUsePointCouponViaButtonResult(err, null, null, null, null)
                }
                // Even after a successful refresh, the result is an error and carries no coupon
                // data.
                return GetAndUsePointCouponViaButtonResult(ZErr.fromType(ZErr.ErrorType.ERR_CLIENT_POINT_DATA_WAS_STALE_AND_UPDATED), null, null, null, null)
            }
            val usedRequest = apiResult.request as UseCouponRequest
            // apiResult.error is null on this path, so the error field is whatever fromException
            // gives for null.
            return GetAndUsePointCouponViaButtonResult(ZErr.fromException(apiResult.error), usedRequest.usedCoupon, usedRequest.shopCard, usedRequest.stamp, usedRequest.mission)
        }
    }
}
