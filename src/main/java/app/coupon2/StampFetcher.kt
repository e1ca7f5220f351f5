package app.coupon2

import android.content.Context
import app.api.AppDispatchers
import app.api.CardResponse
import app.cardsync.CardSyncer
import app.core.AppComponent
import jp.lanlebex.jiriri.ZErr
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

/**
 * Fetches the stamp cards of every card the user holds and stores them; with cacheImage the
 * cached stamp images are dropped so they load again.
 */
class StampFetcher(ctx: Context) {
    private val context = ctx.applicationContext

    suspend fun fetch(cacheImage: Boolean, scope: CoroutineScope): ZErr? {
        val result = withContext(scope.coroutineContext + AppDispatchers.network()) {
            AppComponent.get().apiClient().requestCardByDate(null, null)
        }
        if (result.error != null) {
            return ZErr.fromException(result.error)
        }
        val svresp = result.request as CardResponse
        CommHub.runSuspended {
            with(CardSyncer(context)) {
                runInTransaction { updateStamps(svresp.cardSerialId, cacheImage) }
            }
        }
        return null
    }

    suspend fun refresh(cacheImage: Boolean, scope: CoroutineScope): ZErr? = fetch(cacheImage, scope)
}
