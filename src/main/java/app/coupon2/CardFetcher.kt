package app.coupon2

import android.content.Context
import app.api.AppDispatchers
import app.api.CardResponse
import app.cardsync.CardSyncer
import app.core.AppComponent
import jp.lanlebex.jiriri.ZErr
import kotlinx.coroutines.withContext

/**
 * Fetches the update of every card the user holds (a card update without a card) and stores the
 * cards with their messages, coupons, missions, lotteries and shop surveys in one transaction.
 */
class CardFetcher(ctx: Context) {
    private val context = ctx.applicationContext

    /** Null when the cards were fetched and stored; the error otherwise, with nothing stored. */
    suspend fun fetch(): ZErr? {
        val result = withContext(AppDispatchers.network()) {
            AppComponent.get().apiClient().requestCardByDate(null, null)
        }
        if (result.error != null) {
            return ZErr.fromException(result.error)
        }
        val svresp = result.request as CardResponse
        CommHub.runSuspended {
            with(CardSyncer(context)) {
                runInTransaction {
                    saveCardBundles(svresp.shopCards)
                    saveStampRecords(svresp.couponsPerShopCard)
                    replaceMessages(svresp.stampIds)
                    replaceCoupons(svresp.coupons)
                    resetStampCards(svresp.stampCards)
                }
            }
        }
        return null
    }

    suspend fun refresh(): ZErr? = fetch()
}
