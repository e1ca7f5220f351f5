/*
 * Fetches one card from the server on the network dispatcher, mirrors the answer into the local
 * database through CardSyncer, and wraps the response fields in an UpdateOneShopResult. Database
 * writes happen inside CommHub.runSuspended in a single runInTransaction block, and only for card
 * ids whose type is 0. A server error with code 14, or one ZErr treats as not found, is handled as
 * a normal outcome. In that case the local card is deleted and the returned error is cleared.
 */
package app.coupon2

import android.content.Context
import app.core.AppComponent
import app.api.AppDispatchers
import app.api.CardResponse
import app.api.ServerResponseError
import app.logging.Logger
import app.coupon.Coupon
import jp.lanlebex.card.sdk.data.CardId
import jp.lanlebex.jiriri.ZErr
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import app.cardsync.CardSyncer

/**
 * サーバーからカード情報を取得し、データベースへの保存完了を待ってから結果を返します。
 */
suspend fun updateCard(context: Context, cardId: CardId, scope: CoroutineScope): UpdateOneShopResult {
    // Adding the caller's scope context keeps its elements and changes only the dispatcher; the
    // second argument of requestCardByDate is passed as null.
    val result = withContext(scope.coroutineContext + AppDispatchers.network()) {
        AppComponent.getInstance().apiClient().requestCardByDate(cardId, null)
    }
    if (result.error != null) {
        if (result.error is ServerResponseError) {
            val code = (result.error as ServerResponseError).getErrorCode()
            // Only a ServerResponseError with code 14, or one that ZErr.isNotFoundError accepts,
            // takes this path; any other error falls through to the final return with the error
            // kept.
            if (code == 14 || ZErr.isNotFoundError(result.error)) {
                //カード情報が存在しないので正常終了とする
                Logger.info("can't update card. ignore silently. code=$code")
                //cardId に対応するカードを削除
                CommHub.runSuspended {
                    with(CardSyncer(context)) {
                        runInTransaction {
                            if (cardId.type == 0) {
                                deleteCard(cardId)
                            }
                        }
                    }
                }
                val svresp = result.request as CardResponse
                // Null is passed here instead of result.error, unlike the final return, so callers
                // see the missing card as a successful update.
                return UpdateOneShopResult(ZErr.fromException(null),
                    svresp.date,
                    svresp.shopCards,
                    svresp.couponsPerShopCard, svresp.cardSerialId, svresp.stampCards)
            }
        }
    } else {
        val svresp = result.request as CardResponse
        CommHub.runSuspended {

            with(CardSyncer(context)) {
                runInTransaction {
                    if (cardId.type == 0) {
                        // A null or empty shopCards list is handled like the not-found case: the
                        // local card is deleted instead of updated.
                        if (svresp.shopCards == null || svresp.shopCards.isEmpty()) {
                            //cardId に対応するカードを削除
                            deleteCard(cardId)
                        } else {
                            // Only the first entries of shopCards and couponsPerShopCard are used;
                            // any later entries are ignored.
                            updateStamps(svresp.cardSerialId, true)

                            if (svresp.couponsPerShopCard != null && svresp.couponsPerShopCard.isNotEmpty()) {
                                saveStamps(cardId, svresp.couponsPerShopCard[0].coupons, svresp.couponsPerShopCard[0].userActionMessageCoupons)
                            } else {
                                // With no coupon groups, saveStamps is still called, with an empty
                                // array and null rather than being skipped.
                                saveStamps(cardId, emptyArray<Coupon>(), null)
                            }
                            saveCardBundle(svresp.shopCards[0], true)

                            // saveMessage reads stampIds[0], so stampIds must hold at least one
                            // entry whenever the first shop card is non-null.
                            if (svresp.shopCards[0] != null) {
                                saveMessage(svresp.shopCards[0].stampSerialId, svresp.stampIds[0])
                                //ShopCoupons は同じ cardId のものをすべて置き換え
                                replaceShopCoupons(svresp.coupons, cardId.shopId)
                                //ShopStampCards も同じ cardId のものをすべて置き換え
                                replaceShopStampCards(svresp.stampCards, cardId.shopId)
                            }
                        }
                    }
                }
            }
        }
    }
    // Reached on success and on server errors not handled above; any error is carried into the
    // result through ZErr.fromException.
    val svresp = result.request as CardResponse
    return UpdateOneShopResult(ZErr.fromException(result.error),
        svresp.date,
        svresp.shopCards,
        svresp.couponsPerShopCard, svresp.cardSerialId, svresp.stampCards)
}
