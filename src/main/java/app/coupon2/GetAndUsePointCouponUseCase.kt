/*
 * Uses a point coupon on the server and copies the outcome into the local card database. It first
 * loads the stored point data. It then sends a use request with the master card id and that data's
 * stamp sum. On a server error it returns that error, except for code 27, where it first updates
 * the card via updateCard and then reports stale data. On success it builds a CardItem from the
 * response, saves the records in one CardSyncer transaction and refreshes the item. Every error
 * return has a null coupon and a usedDate of 0.
 */
package app.coupon2

import android.content.Context
import app.api.AppDispatchers
import app.api.CouponUseRequest2
import app.cardsync.CardSyncer
import app.cardsync.ImageLoader
import app.coupon.LotteryCard
import app.core.AppComponent
import app.receive.CardItem
import jp.lanlebex.card.db.CardDatabase
import jp.lanlebex.card.sdk.data.CardId
import jp.lanlebex.card.sdk.data.CardIdFactory
import jp.lanlebex.card.sdk.data.CouponId
import jp.lanlebex.jiriri.MyApp
import jp.lanlebex.jiriri.ZErr
import kotlinx.coroutines.withContext

abstract class GetAndUsePointCouponUseCase {

    companion object {

        suspend fun getAndUsePointCoupon(
            context: Context,
            cardId: CardId,
            couponId: CouponId,
            couponCode: String
        ): GetAndUsePointCouponResult {
            // Missing point data ends the call with an internal error before any request is sent.
            val stampData = CommHub.runSuspended {
                ImageLoader.loadPointData(context, cardId)
            } ?: return GetAndUsePointCouponResult(
                ZErr.fromType(ZErr.ErrorType.ERR_INTERNAL),
                null,
                null,
                0
            )

            // The request carries the locally stored stamp sum, which code 27 below reports as
            // outdated.
            val r = withContext(MyApp.instance.coroutineContext + AppDispatchers.io()) {
                AppComponent.instance().apiClient()
                    .requestCouponUse(CardIdFactory.createMasterId(cardId.type, cardId.shopId), couponId, stampData.stampSum, couponCode)
            }

            // エラーが発生したとき
            r.error?.let { err ->
                // 27: ポイントデータが古いので，カードを更新してから通知する
                if (ZErr.fromException(err)?.errorCode == 27) {
                    // The `!!` throws if no remote id resolves; the update uses this remote id
                    // rather than the caller's.
                    val cardId2 = ImageLoader.resolveRemoteCardId(context, cardId)!!

                    // キャッシュを更新
                    val updateResult =
                        updateCard(context, cardId2, MyApp.instance)
                    // A failed update reports its own error, while a successful one still returns
                    // the stale-data error with no coupon, so no use is reported.
                    return GetAndUsePointCouponResult(
                        updateResult.e ?: ZErr.fromType(
                            ZErr.ErrorType.ERR_CLIENT_POINT_DATA_WAS_STALE_AND_UPDATED
                        ), null, null, 0
                    )
                } else {
                    return GetAndUsePointCouponResult(ZErr.fromException(err), null, null, 0)
                }
            }

            // The cast requires the response's request to be a CouponUseRequest2; any other type
            // throws ClassCastException.
            val req = r.request as CouponUseRequest2
            val usage = req.visitResult

            // CardItemを生成
            val data = CardItem.create(
                usage.shopCard,
                usage.stamp,
                usage.mission,
                usage.newCard,
                usage.couponIds,
                usage.ageGroup,
                usage.platinumUpgrade,
                req.isPlatinum(),
                req.history,
                0,
                0,
                null,
                req.stampHistories,
                req.lotteries,
                req.availableCampaigns,
                req.visitCoupons,
                req.visitMessages,
                null
            )

            val ctx = MyApp.instance.coroutineContext
            CommHub.runOnContext(ctx) {
                // カードIDを取得
                val c: CardId = if (usage.shopCard != null) {
                    @Suppress("DEPRECATION") CardIdFactory.create(
                        0,
                        usage.shopCard.cardId,
                        usage.shopCard.shopCardSerialId
                    )
                } else cardId

                // DBに保存
                val cs = CardSyncer(context)
                // The stamp record, coupon and replaced lists are all written inside one
                // transaction block.
                cs.runInTransaction {
                    cs.saveStampRecord(c, req.usedCoupon, 0)

                    // Without a shop card, the receive-rate row found by the caller's serial id is
                    // saved instead, and `!!` throws if none exists.
                    if (usage.shopCard != null) {
                        // ショップカード
                        cs.saveShopCoupon(
                            c,
                            req.usedCoupon,
                            usage.shopCard.toRecord()
                        )
                    } else {
                        // ユーザカード
                        cs.saveShopCoupon(
                            c,
                            req.usedCoupon,
                            CardDatabase.getInstance(context).receiveRateDao().getByRange(cardId.serialId)!!
                        )
                    }
                    // Lotteries and surveys are replaced under the caller's shop id, even when c
                    // came from the response.
                    @Suppress("UNCHECKED_CAST")
                    cs.replaceShopCoupons(req.lotteries as List<LotteryCard>, cardId.shopId)
                    cs.replaceShopStampCards(req.surveys, cardId.shopId)
                }

                // The refresh runs only after the transaction block has returned.
                data.refresh(context, true)
            }

            // r.error is null on this path, so e is whatever fromException gives for null;
            // usedDate is 0 when the coupon or its date is absent.
            return GetAndUsePointCouponResult(
                ZErr.fromException(r.error),
                req.usedCoupon,
                data,
                req.usedCoupon?.usedDate?.time ?: 0
            )
        }
    }
}
