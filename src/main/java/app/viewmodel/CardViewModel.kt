/*
 * Loads one card's web URL, its title and its stamp/coupon list for a screen, and exposes each
 * through its own LiveData. load may refresh the card first, then asks the API for the card
 * serial. Any failure posts an error result and nulls for title and list. On success it posts the
 * URL and links the title and list to database queries, so later database changes reach observers.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.api.AppDispatchers
import app.api.TransferWebShopCardUrlRequest
import app.card.CouponSummary
import app.core.AppComponent
import app.coupon2.updateCard
import app.model.Document
import androidx.lifecycle.LiveData
import jp.lanlebex.card.db.CardDatabase
import jp.lanlebex.card.sdk.data.CardId
import jp.lanlebex.jiriri.ZErr
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CardViewModel(app: Application) : AndroidViewModel(app) {
    val cardLiveData = MutableLiveData<CardLoadResult>()

    val titleLiveData = MediatorLiveData<String>()

    val listLiveData = MediatorLiveData<List<CouponSummary>>()

    /**
     * Makes load run only once per view model, so calls after a configuration change do not start
     * the requests again or add duplicate sources.
     */
    private var started = false

    fun load(cardId: CardId, updateFirst: Boolean) {
        if (started) {
            return
        }
        started = true
        viewModelScope.launch(AppDispatchers.io()) {
            if (updateFirst) {
                // An error from updateCard ends the load before the serial request, and all three
                // LiveData values are posted.
                val updateResult = updateCard(getApplication(), cardId, viewModelScope)
                if (updateResult.e != null) {
                    launch(Dispatchers.Main) {
                        cardLiveData.postValue(CardLoadResult(updateResult.e, null))
                        titleLiveData.postValue(null)
                        listLiveData.postValue(null)
                    }
                    return@launch
                }
            }
            val reqResult = AppComponent.get().apiClient().requestCardSerial(cardId)
            if (reqResult.error != null) {
                launch(Dispatchers.Main) {
                    cardLiveData.postValue(CardLoadResult(ZErr.fromException(reqResult.error), null))
                    titleLiveData.postValue(null)
                    listLiveData.postValue(null)
                }
                return@launch
            }

            launch(Dispatchers.Main) {
                // On success the request is expected to be a TransferWebShopCardUrlRequest; its
                // url is the result.
                cardLiveData.postValue(CardLoadResult(null, (reqResult.request as TransferWebShopCardUrlRequest).url))
                // Only cards of type 0 have a title stored in the local database
                if (cardId.type == 0) {
                    titleLiveData.addSource(
                            CardDatabase.getInstance(getApplication()).userCardDao().getLiveByStatus(cardId.shopId) as LiveData<List<Document>>
                    ) { v ->
                        if (v != null && v.size != 0) {
                            // The first row's name is used; an empty or null list clears the
                            // title.
                            titleLiveData.value = v[0].name
                        } else {
                            titleLiveData.value = null
                        }
                    }
                }
                // Every card type gets its list from stamps stored under the card's serial id.
                listLiveData.addSource(
                        CardDatabase.getInstance(getApplication()).stampDao().getLiveByShop(cardId.serialId) as LiveData<List<CouponSummary>>
                ) { v -> listLiveData.value = v }
            }
        }
    }
}
