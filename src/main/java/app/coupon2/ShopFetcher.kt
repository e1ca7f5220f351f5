/*
 * The request runs on the network dispatcher within the caller's scope. Its error comes back as a
 * ZErr; otherwise the histories go to CardSyncer inside one transaction through
 * CommHub.runSuspended, and null reports success.
 */
package app.coupon2

import android.content.Context
import app.api.AppDispatchers
import app.api.GetVisitRequest
import app.cardsync.CardSyncer
import app.core.AppComponent
import jp.lanlebex.jiriri.ZErr
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

/**
 * Fetches the user's shop visits (the stamp and point history of every card) and stores them.
 */
class ShopFetcher(ctx: Context) {
    private val context = ctx.applicationContext

    suspend fun fetch(scope: CoroutineScope): ZErr? {
        // The scope's Job becomes the parent, so cancelling that scope cancels the request; the
        // network dispatcher overrides the scope's own.
        val result = withContext(scope.coroutineContext + AppDispatchers.network()) {
            AppComponent.get().apiClient().requestVisitHistory()
        }
        if (result.error != null) {
            return ZErr.fromException(result.error)
        }
        val histories = (result.request as GetVisitRequest).histories
        CommHub.runSuspended {
            with(CardSyncer(context)) {
                runInTransaction { saveStampEntries(histories) }
            }
        }
        return null
    }
}
