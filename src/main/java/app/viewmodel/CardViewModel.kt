package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.api.AppDispatchers
import app.coupon2.CardUpdater
import app.core.AppComponent
import jp.lanlebex.card.db.CardDatabase
import jp.lanlebex.card.db.Stamp
import jp.lanlebex.card.sdk.data.CardId
import jp.lanlebex.jiriri.ZErr
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CardViewModel(app: Application) : AndroidViewModel(app) {
    val cardLiveData = MutableLiveData<CardLoadResult>()

    val titleLiveData = MediatorLiveData<String>()

    val listLiveData = MediatorLiveData<List<Stamp>>()

    private var started = false

    /**
     * Only the first call does any work. Later calls return at once, even with another cardId, so
     * the LiveData stay bound to the first card.
     */
    fun load(cardId: CardId, updateFirst: Boolean) {
        if (started) {
            return
        }
        started = true
        viewModelScope.launch(AppDispatchers.io()) {
            if (updateFirst) {
                // When updateFirst is set, a failed update ends loading and the serial is never
                // requested.
                val updateResult = CardUpdater.updateCard(getApplication(), cardId, viewModelScope)
                if (updateResult.error != null) {
                    // On error, title and list are posted as null so observers clear old content.
                    launch(Dispatchers.Main) {
                        cardLiveData.postValue(CardLoadResult(updateResult.error, null))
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

            // Switches to the main thread because MediatorLiveData.addSource must be called there.
            launch(Dispatchers.Main) {
                cardLiveData.postValue(CardLoadResult(null, reqResult.data.url))
                // Only cards of type 0 have a title stored in the local database
                if (cardId.type == 0) {
                    titleLiveData.addSource(
                            CardDatabase.getInstance(getApplication()).cardDao().findByIds(listOf(cardId.id()))
                    ) { v ->
                        if (v != null && v.size != 0) {
                            titleLiveData.value = v[0].title
                        } else {
                            titleLiveData.value = null
                        }
                    }
                }
                // The list keeps following database changes for this card's masterId.
                listLiveData.addSource(
                        CardDatabase.getInstance(getApplication()).stampDao().findByMasterId(cardId.masterId())
                ) { v -> listLiveData.value = v }
            }
        }
    }
}
