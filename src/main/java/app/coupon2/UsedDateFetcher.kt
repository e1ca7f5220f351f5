/*
 * Applies a favorite toggle to a card locally, then sends it to the server when the local step
 * returns a positive used date. The local write and the later clear each run in their own
 * CardSyncer transaction. The clear runs only when the server reports no error.
 */
package app.coupon2

import android.content.Context
import app.api.AppDispatchers
import app.cardsync.CardSyncer
import app.core.AppComponent
import jp.lanlebex.card.sdk.data.CardId
import jp.lanlebex.jiriri.MyApp
import jp.lanlebex.jiriri.ZErr
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

class UsedDateFetcher(ctx: Context, val source: CoroutineScope? = null) {

    private val context = ctx.applicationContext

    suspend fun fetchUsedDate(cardId: CardId, enable: Boolean): ZErr? = coroutineScope {
        val usedDate = CommHub.runSuspended {
            var rtn = -1L
                val cs = CardSyncer(context)
            cs.runInTransaction { rtn = cs.setFavorite2(cardId, enable) }
            rtn
        }

        // Zero or below, including the initial -1 if the transaction never assigned rtn, skips the
        // server and returns null.
        if (usedDate <= 0L) return@coroutineScope null

        // Without a given scope, the request uses the app-wide scope's context.
        val scope = source ?: MyApp.instance
        val r = withContext(scope.coroutineContext + AppDispatchers.io()) {
            AppComponent.instance().apiClient().requestCardToggle(cardId, enable)
        }

        if (r.error == null) {
            // サーバに受け入れられたので，利用日時をnullに戻す
            CommHub.runSuspended {
                val cs = CardSyncer(context)
                // The same usedDate from the local write is passed back when clearing.
                cs.runInTransaction { cs.clearFavorite2(cardId, usedDate) }
            }
        }

        return@coroutineScope ZErr.fromException(r.error)
    }
}
