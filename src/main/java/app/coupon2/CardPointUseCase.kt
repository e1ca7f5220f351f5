/*
 * Spends points for a stamp format. It loads the format's stamp data, sends a limited link request
 * carrying its stamp sum and, on success, logs an analytics event, stores the returned point info
 * and saves the resulting card, coupons and stamp cards locally. Server and loading errors come
 * back as a PointResult holding a ZErr, zero points and no card item, rather than being thrown.
 */
package app.coupon2

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.api.AppDispatchers
import app.api.UsePointRequest
import app.card.StampData
import app.cardsync.CardSyncer
import app.cardsync.ImageLoader
import app.coupon.LotteryCard
import app.core.AppComponent
import app.core.PointStore
import app.receive.CardItem
import jp.lanlebex.card.sdk.data.CardId
import jp.lanlebex.jiriri.MyApp
import jp.lanlebex.jiriri.ZErr
import kotlinx.coroutines.withContext

object CardPointUseCase {

    /**
     * The order matters: the stamp data must load first because its stampSum is sent, and local
     * writes happen only after the server response has no error.
     */
    suspend fun usePoint(activity: FragmentActivity, title: String, stampFormatId: Long, cardId: CardId): PointResult {
        val stampData: StampData? = CommHub.runOnContext(activity.lifecycleScope.coroutineContext) {
            ImageLoader.loadStampData(activity, stampFormatId)
        }
        // Without stamp data nothing can be requested, so an internal error is returned before any
        // network call.
        stampData ?: return PointResult(ZErr.fromType(ZErr.ErrorType.ERR_INTERNAL), 0L, null)

        // Adds the IO dispatcher to the activity's lifecycle context, so the request runs off the
        // main thread within that scope.
        val lastResponse = withContext(activity.lifecycleScope.coroutineContext + AppDispatchers.io()) {
            AppComponent.instance.apiClient.requestLinkWithLimit(title, stampFormatId, stampData.stampSum)
        }

        if (lastResponse.error != null) {
            val zErr = ZErr.fromException(lastResponse.error)
            // Error code 27: the card is refreshed and the stale point data is reported
            if (zErr != null && zErr.errorCode == 27) {
                // If the card update fails, its own error is returned. Otherwise the stale-data
                // error is returned even though the update worked. No points are reported in
                // either case.
                val updateResult = updateCard(activity, cardId, activity.lifecycleScope)
                return if (updateResult.e != null) {
                    PointResult(updateResult.e, 0L, null)
                } else {
                    PointResult(ZErr.fromType(ZErr.ErrorType.ERR_CLIENT_POINT_DATA_WAS_STALE_AND_UPDATED), 0L, null)
                }
            }
            // Any other server error is passed back with zero points.
            return PointResult(ZErr.fromException(lastResponse.error), 0L, null)
        }

        // A successful response is expected to hold a UsePointRequest, and a different type would
        // throw a ClassCastException here.
        val request = lastResponse.request as UsePointRequest

        val bundle = Bundle()
        bundle.putString("type", "point")
        // The id joins the prefix and the format id, so format 42 gives "point42".
        bundle.putString("id", "point" + stampData.stampFormatId)
        MyApp.instance.analytics.logEvent("use", bundle)

        // Point info is stored before the card is built and saved, so the point store is already
        // updated if a later local save fails.
        PointStore.getInstance().update(request.pointInfo)

        val cardInfo = request.visitResult
        val receiveCard = CardItem.create(cardInfo.shopCard, cardInfo.stamp, cardInfo.mission, cardInfo.newCard, cardInfo.couponIds, cardInfo.ageGroup, cardInfo.platinumUpgrade, request.isPlatinum(), request.history, 0, 0, null, request.stampHistories, request.lotteries, request.availableCampaigns, request.visitCoupons, request.visitMessages, null)

        CommHub.runOnContext(activity.lifecycleScope.coroutineContext) {
            receiveCard.save(activity, false)
            val cardSyncer = CardSyncer(activity)
            // The shop's coupons and stamp cards are replaced inside one runInTransaction block.
            cardSyncer.runInTransaction {
                @Suppress("UNCHECKED_CAST")
                cardSyncer.replaceShopCoupons(request.lotteries as List<LotteryCard>, cardId.shopId)
                cardSyncer.replaceShopStampCards(request.surveys, cardId.shopId)
            }
        }

        // On success the stamp history serial id is reported as the point value, together with the
        // saved card item.
        return PointResult(null, request.history.stampHistorySerialId, receiveCard)
    }
}
