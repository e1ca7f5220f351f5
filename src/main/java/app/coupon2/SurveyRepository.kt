/*
 * Sends survey answers for a card to the server and, on success, stores the returned card and
 * coupon records locally before handing them back as UseOutcome.Success. The network call runs on
 * the IO dispatcher. A server error becomes UseOutcome.Failure, while a thrown exception is logged
 * and rethrown to the caller. The local writes run inline in this suspend function inside one
 * CardSyncer transaction, not in a separately launched coroutine.
 */
package app.coupon2

import android.content.Context
import app.api.AppDispatchers
import app.api.CouponDetail
import app.cardsync.CardSyncer
import app.core.AppComponent
import jp.lanlebex.card.sdk.data.CardIdFactory
import jp.lanlebex.jiriri.ZErr
import kotlinx.coroutines.withContext
import org.json.JSONArray

class SurveyRepository(ctx: Context) {
    /**
     * Holds the application context rather than the given one, so the repository doesn't keep an
     * activity alive.
     */
    private val appContext = ctx.applicationContext

    suspend fun answerSurvey(cardId: Int, couponId: Long?, arr: JSONArray?): UseOutcome {
        val r = withContext(AppDispatchers.io()) {
            android.util.Log.i("survey", "call answerSurvey")
            val response = try {
                AppComponent.get().apiClient().requestWithArray(cardId, couponId, arr)
            } catch (e: Exception) {
                android.util.Log.i("survey", "call answerSurvey exception", e)
                throw e
            }
            android.util.Log.i("survey", "call answerSurvey end")
            response
        }

        r.error?.let {
            val err = ZErr.fromException(it)
            // Assumes fromException maps every non-null error to a ZErr; a null would make !!
            // throw NullPointerException.
            return UseOutcome.Failure(err!!)
        }

        val detail = r.request as CouponDetail

        CommHub.runSuspended {
            val syncer = CardSyncer(appContext)
            syncer.runInTransaction {
                syncer.insertStampCard(detail.card)
                // Every coupon page is saved once per id in detail.ids: with 2 ids and 3 pages, 6
                // records are written; issued coupons below follow the same pattern.
                detail.coupons?.let { pages ->
                    detail.ids.forEach { id ->
                        pages.forEach { page ->
                            syncer.saveStampRecord(
                                CardIdFactory.createSerialId(0, id), page, 0L
                            )
                        }
                    }
                }
                detail.issued?.let { items ->
                    detail.ids.forEach { id ->
                        items.forEach { item ->
                            item.issuedCoupons?.forEach { pg ->
                                syncer.saveStampRecord(
                                    CardIdFactory.createSerialId(0, id), pg, 0L
                                )
                            }
                        }
                    }
                }
            }
        }

        return UseOutcome.Success(detail.reviewLink, detail.coupons, detail.issued)
    }
}
