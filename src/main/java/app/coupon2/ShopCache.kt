/*
 * Returns shop info for an ID. It serves a cached entry from a map shared by all instances while
 * the entry is under an hour old, and otherwise requests the shop from the API on an I/O
 * dispatcher. A successful response is stored with the current time, while an error is returned
 * without touching the map.
 */
package app.coupon2

import app.api.AppDispatchers
import app.api.ShopResponse
import app.coupon.ShopInfo
import app.core.AppComponent
import jp.lanlebex.jiriri.ZErr
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 指定したIDのショップ情報を取得するための機能
 */
class ShopCache {

    suspend fun fetchShop(shopId: Int, scope: CoroutineScope): ShopResult {
        //キャッシュがあったらそのまま返す
        synchronized(cache) {
            // An expired entry is removed so that the request below can replace it.
            cache[shopId]?.let { item ->
                if (!isExpired(item.timestamp)) {
                    return ShopResult(item.card, null)
                } else {
                    //期限切れの場合キャッシュ削除
                    cache.remove(shopId)
                }
            }
        }

        //キャッシュがない場合API取得
        return withContext(scope.coroutineContext + Dispatchers.Main) {
            val result = withContext(AppDispatchers.io()) { AppComponent.get().apiClient().requestByInt(shopId) }

            if (result.error != null) {
                ShopResult(null, ZErr.fromException(result.error))
            } else {
                val response = result.request as ShopResponse

                //キャッシュに保存
                synchronized(cache) { cache[response.shop.cardId] = CachedShop(response.shop, System.currentTimeMillis()) }

                ShopResult(response.shop, null)
            }
        }
    }

    class ShopResult(val shop: ShopInfo?, val err: ZErr?)

    /**
     * キャッシュするショップ情報
     */
    class CachedShop(val card: ShopInfo, val timestamp: Long)

    companion object CacheExpiryPolicy {
        /**
         * Lives in the companion, so every instance shares it, and each access is guarded by
         * synchronized.
         */
        private val cache: MutableMap<Int, CachedShop> = HashMap()

        /**
         * ショップ情報キャッシュの有効期限を切れているか判定します。
         *
         * 現時点では1時間としています。
         *
         * @param timestamp タイムスタンプ
         * @return 有効期限が切れていればtrue、切れていなければfalse
         */
        fun isExpired(timestamp: Long): Boolean {
            // For example, an entry stamped at 0 counts as expired once the clock passes 3,600,000
            // ms.
            return timestamp + 1000 * 60 * 60 < System.currentTimeMillis()    //1時間
        }
    }
}
