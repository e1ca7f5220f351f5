/*
 * Fetches one card's details by ID through the API client's gift request on an IO dispatcher. Back
 * on the main dispatcher, it stores the details in the local database and reports the outcome to a
 * callback. Storage and the new-card analytics event happen only when the request returned no
 * error, but the callback runs on both paths.
 */
package app.coupon2

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.analytics.CardEventLogger
import app.api.AppDispatchers
import app.api.Card
import app.api.ApiClient.RequestResult
import app.cardsync.CardSyncer
import app.coupon.ShopCard
import app.core.AppComponent
import jp.lanlebex.jiriri.ZErr
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * カードの詳細を取得してローカルDBに保存し、コールバックするクラス。
 *
 * 例:
 * ```
 * cardScreen.loadCard(cardId = currentCardId, callback = this)
 * ```
 */
internal class CardScreen(private val activity: AppCompatActivity) {

    /**
     * Receives the card, which may be null, together with the converted error, and is invoked on
     * the main thread.
     */
    fun interface CardCallback {
        fun onCardLoaded(card: ShopCard?, error: ZErr?)
    }

    /**
     * @param cardId カードのID
     * @param callback 終了時のコールバック（UIスレッド）
     */
    fun loadCard(cardId: Long, callback: CardCallback?) {
        activity.lifecycleScope.launch(Dispatchers.Main) {
            val result = withContext(AppDispatchers.io()) {
                AppComponent.get().apiClient().requestGiftById(cardId)
            }
            if (result.error == null) {
                CommHub.runSuspended {
                    applyCardDetail(result)
                }

                val card = (result.request as Card).shopCard
                // A card whose issued value is 0 counts as newly obtained and is logged as such.
                if (card != null && card.issued == 0)
                    CardEventLogger.logNewCardFromCode(card.cardId)
            }

            callback?.onCardLoaded((result.request as Card).shopCard, ZErr.fromException(result.error))
        }
    }

    /**
     * 取得した情報をローカルDBに書き込む。
     */
    private fun applyCardDetail(result: RequestResult): Boolean {
        val card = result.request as Card
        val syncer = CardSyncer(activity)
        // All writes are grouped in one transaction, and its result is returned, though loadCard
        // ignores it.
        return syncer.runInTransaction {
            syncer.updateStamps(arrayOf(card.stampCard), false)
            syncer.saveCardBundle(card.shopCard, false)
            // The message, coupons and shop stamp cards are keyed by this card's ID, so they are
            // written only when a shop card came back.
            if (card.shopCard != null) {
                syncer.saveMessage(card.shopCard.stampSerialId, card.stampRallyStatus)
                syncer.replaceShopCoupons(card.coupons, card.shopCard.cardId)
                syncer.replaceShopStampCards(card.shopStampCards, card.shopCard.cardId)
            }
        }
    }
}
