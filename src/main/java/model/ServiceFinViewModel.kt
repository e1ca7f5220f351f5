package model

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.card.CardInfoWithFooter
import jp.lanlebex.card.db.CardDatabase

/** The other shops of a closed shop's group that still serve, for the closing notice. */
class ServiceFinViewModel(app: Application) : AndroidViewModel(app) {

    val cardList = MediatorLiveData<List<CardInfoWithFooter>>()

    private var loaded = false

    fun loadCards(relatedId: Int) {
        if (loaded) return
        loaded = true
        @Suppress("UNCHECKED_CAST")
        val cards = CardDatabase.getInstance(getApplication()).shopCardDao().listByType(relatedId) as LiveData<List<CardInfoWithFooter>>
        cardList.addSource(cards) { cardList.value = it }
    }
}
