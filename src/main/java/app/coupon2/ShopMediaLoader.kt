/*
 * Requests a shop's card data by master ID and open source on an IO dispatcher, then writes it to
 * the local database in one transaction. It logs open and new-card analytics and passes the shop
 * card and error to a callback on the main dispatcher. Writing and logging run only on success,
 * while the callback is reached on both paths. A companion helper turns source codes into display
 * labels.
 */
package app.coupon2

import android.content.Context
import app.analytics.AnalyticsScreen
import app.analytics.CardEventLogger
import app.analytics.CardOpenLogger
import app.api.AppDispatchers
import app.api.MediaCard
import app.api.ApiClient.RequestResult
import app.cardsync.CardSyncer
import app.coupon.ShopCard
import app.core.AppComponent
import jp.lanlebex.card.sdk.data.CardMasterId
import jp.lanlebex.jiriri.ZErr
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 店舗のカードデータ（店舗情報・スタンプカード・クーポン等）を取得してローカルDBに保存し、
 * コールバックするクラス。
 */
class ShopMediaLoader(ctx: Context) {

    /**
     * The application context is kept so the syncer does not hold on to the Context passed in,
     * such as an activity.
     */
    private val appContext = ctx.applicationContext

    fun interface LoadCallback {
        fun onLoaded(card: ShopCard?, error: ZErr?)
    }

    /**
     * @param shopId クリックされた店舗のID
     * @param source このカードを開く操作の送信元
     * @param callback 終了時のコールバック（UIスレッド固定）
     * @param coroutineScope コルーチンのスコープ
     */
    fun loadMedia(shopId: CardMasterId,
                  source: Int,
                  callback: LoadCallback?,
                  coroutineScope: CoroutineScope) {
        // The request is launched in the caller's scope, so cancelling that scope cancels both the
        // request and the callback.
        coroutineScope.launch(Dispatchers.Main) {
            val result = withContext(AppDispatchers.io()) {
                AppComponent.get().apiClient().requestShopCard(shopId, source)
            }
            if (result.error == null) {
                CommHub.runSuspended { applyCard(result, shopId) }

                val card = (result.request as MediaCard).shopCard
                if (card != null) {    // カードを開いたことを記録
                    CardOpenLogger.logOpenCard(AnalyticsScreen.App, source, card.cardId)
                    if (card.issued == 0)    // 新規取得したことを記録
                        CardEventLogger.logGetNewCard(AnalyticsScreen.App, source, card.cardId)
                }
            }

            // This line is reached after an error as well, and the shop card is then read from the
            // same request object.
            callback?.onLoaded((result.request as MediaCard).shopCard, ZErr.fromException(result.error))
        }
    }

    /**
     * 取得した情報をローカルDBに書き込む。
     */
    private fun applyCard(result: RequestResult, shopId: CardMasterId): Boolean {
        val media = result.request as MediaCard
        val syncer = CardSyncer(appContext)
        return syncer.runInTransaction {
            syncer.updateStamps(arrayOf(media.stampCard), false)
            syncer.saveCardBundle(media.shopCard, false)
            // Only the message needs the returned shop card; coupons and stamp cards are replaced
            // under the requested shop's ID, so they are written even when no shop card came back.
            if (media.shopCard != null) syncer.saveMessage(media.shopCard.stampSerialId, media.stampRallyStatus)
            syncer.replaceShopCoupons(media.coupons, shopId.shopId)
            syncer.replaceShopStampCards(media.shopStampCards, shopId.shopId)
        }
    }

    companion object {
        /**
         * Null gives null, listed codes give their label, and any other code falls back to its
         * number, so 5 yields "mediaID 5".
         */
        fun mediaName(integer: Int?): String? {
            if (integer == null) return null
            return when (integer) {
                0 -> "端末発行"
                1 -> "Twitter"
                2 -> "Facebook"
                4 -> "mixi"
                6 -> "店内QR"
                9 -> "その他"
                53 -> "地図"
                54 -> "紹介用URL"
                56 -> "店内QR(制限付)"
                57 -> "店舗コードから取得"
                58 -> "ビーコン"
                59 -> "データ交換後取得"
                60 -> "検索"
                61 -> "近くのカード"
                62 -> "あなたへのおすすめ"
                63 -> "他店舗の閉店案内"
                66 -> "ギフトコード"
                67 -> "新着カードお知らせ"
                68 -> "新着カード"
                69 -> "ブランド(検索タブ)"
                70 -> "カテゴリ(検索タブ)"
                71 -> "QRアンケート"
                99 -> "不明"
                else -> "mediaID $integer"
            }
        }
    }
}
