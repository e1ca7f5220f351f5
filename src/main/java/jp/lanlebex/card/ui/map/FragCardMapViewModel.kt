package jp.lanlebex.card.ui.map

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.card.CardInfo
import jp.lanlebex.card.db.CardDatabase

/**
 * Exposes the cards that match the map's category and oem type, tagged with those filters. It also
 * holds the shop list, which is loaded when the model is built.
 */
class FragCardMapViewModel(app: Application): AndroidViewModel(app) {

	val cardList = MediatorLiveData<CardSearchResult>()
	var lv: LiveData<List<CardInfo>>? = null

	val oemTypeList = CardDatabase.getInstance(getApplication()).cardDao().getAllShops()

	fun start(categoryId: Int?, oemType: Int?) {
		// The previous query is detached first, so only the latest one feeds cardList.
		lv?.let { cardList.removeSource(it) }

		val result = CardDatabase.getInstance(getApplication()).cardDao().buildSearchQuery(categoryId, oemType, null, null, null, null, null, 1)
		lv = result
		cardList.addSource(result!!) {
			cardList.value = CardSearchResult(categoryId, oemType, it)
		}
	}
}
