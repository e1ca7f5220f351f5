/*
 * Deletes a card on the server, then removes it from the local card store and reports the outcome
 * to an optional callback. deleteCard runs in the activity's lifecycle scope on the IO dispatcher.
 * A not-found server error is treated as success, so local deletion still happens and the callback
 * gets no error.
 */
package app.coupon2

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.api.AppDispatchers
import app.cardsync.CardSyncer
import app.core.AppComponent
import jp.lanlebex.card.sdk.data.CardId
import jp.lanlebex.jiriri.MyApp
import jp.lanlebex.jiriri.ZErr
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CardDeleter(private val activity: AppCompatActivity) {
    fun deleteCard(shopId: CardId, callback: DeleteCallback?) {
        activity.lifecycleScope.launch(AppDispatchers.io()) {
            val result = AppComponent.instance().apiClient().requestCardSerialAlt(shopId)
            // A card the server no longer has counts as already deleted, so its local copy is
            // still removed.
            val error = if (ZErr.isNotFoundError(result.error)) {
                null
            } else {
                result.error
            }
            if (error == null) {
                CommHub.runSuspended {
                    CardSyncer(activity).let { syncer ->
                        syncer.runInTransaction {
                            // Only ids whose type is 0 are deleted locally; for other types the
                            // transaction body does nothing.
                            if (shopId.type == 0) {
                                syncer.deleteCard(shopId)
                            }
                        }
                    }
                }
            }
            // The callback is posted to the main thread because this coroutine runs on IO.
            launch(Dispatchers.Main) {
                callback?.onDeleted(ZErr.fromException(error))
            }

            // Checks the raw error, so a not-found result is reported as success but is not
            // logged.
            if (result.error == null) {
                MyApp.instance.analytics.logEvent("delete_card", Bundle().apply {
                    putString("id", if (shopId.type == 0) shopId.shopId.toString() else shopId.shopId.toString())
                })
            }
        }
    }

    interface DeleteCallback {
        fun onDeleted(error: ZErr?)
    }
}
