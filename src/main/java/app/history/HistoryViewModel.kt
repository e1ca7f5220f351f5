/*
 * Fetches a card's coupon history through the shared API client and posts it to history, where
 * null stands for an error or missing histories. The loading flag makes overlapping calls return
 * early until the launched coroutine clears it after posting.
 */
package app.history

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.api.AppDispatchers
import app.api.GetCouponHistoryRequest
import app.coupon.Coupon
import app.core.AppComponent
import jp.lanlebex.card.sdk.data.CardId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HistoryViewModel(app: Application) : AndroidViewModel(app) {
    private val application: Application = app
    val history = MutableLiveData<List<Coupon>?>()
    private var loading = false

    fun setLoading(value: Boolean) {
        loading = value
    }

    fun loadHistory(cardId: CardId) {
        // An overlapping call is dropped, not queued, so its cardId is never fetched.
        if (loading) { return }
        loading = true
        viewModelScope.launch(AppDispatchers.main) {
            val command = AppComponent.instance.apiClient.requestByLong(cardId.serialId)
            if (command.error != null || (command.request as GetCouponHistoryRequest).histories == null) {
                history.postValue(null)
            } else {
                // Copying gives observers a new list object rather than the request's own.
                val list = mutableListOf<Coupon>()
                list.addAll((command.request as GetCouponHistoryRequest).histories)
                history.postValue(list)
            }
            // The loading flag is reset on the main thread
            launch(Dispatchers.Main) {
                setLoading(false)
            }
        }
    }
}
