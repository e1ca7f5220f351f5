package jp.lanlebex.card.ui.card

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.card.CardBasicInfo
import app.coupon2.updateCard
import app.model.Document
import app.model.Order
import jp.lanlebex.card.db.CardDatabase
import jp.lanlebex.card.sdk.data.CardId
import kotlinx.coroutines.launch

/**
 * The card screen's state, shared by the card page and its tabs: the card the app holds (its row,
 * basic info and stamp card), the selected tab and each tab's swipe state.
 */
class CardViewModel(app: Application) : AndroidViewModel(app) {

    enum class SwipeState { NOT_SWIPEABLE, CAN_SWIPE_DOWN }

    private val swipe = MutableLiveData<Pair<FragCard.CardTab, SwipeState>>()
    private val tab = MutableLiveData(FragCard.CardTab.CARD)
    private val card = MediatorLiveData<Document?>()
    private val info = MediatorLiveData<CardBasicInfo?>()
    private val stamp = MediatorLiveData<Order?>()
    private var cardId: CardId? = null

    fun swipeState(): MutableLiveData<Pair<FragCard.CardTab, SwipeState>> = swipe
    fun selectedTab(): MutableLiveData<FragCard.CardTab> = tab
    fun card(): LiveData<Document?> = card
    fun cardInfo(): LiveData<CardBasicInfo?> = info
    fun stamp(): LiveData<Order?> = stamp

    /** Follows the card's row in the database; only the first call binds. */
    fun load(cardId: CardId) {
        if (this.cardId != null) return
        this.cardId = cardId
        val db = CardDatabase.getInstance(getApplication())
        @Suppress("UNCHECKED_CAST")
        card.addSource(db.userCardDao().getLiveByStatus(cardId.shopId) as LiveData<List<Document>>) { rows ->
            val row = rows?.firstOrNull()
            card.value = row
            info.value = row?.let(::basicInfo)
            stamp.sources(row?.stampSerialId)
        }
    }

    private var stampSerialId: Long? = null
    private var stampSource: LiveData<Order>? = null

    private fun MediatorLiveData<Order?>.sources(serial: Long?) {
        if (serial == stampSerialId) return
        stampSerialId = serial
        stampSource?.let { removeSource(it) }
        stampSource = serial?.let { CardDatabase.getInstance(getApplication()).rankUpDao().getLiveById(it) as LiveData<Order> }
        stampSource?.let { addSource(it) { o -> value = o } }
    }

    /** Fetches the card [shopId] from the server again; the rows it stores reach the screen. */
    fun refresh(shopId: Int) {
        val id = cardId ?: return
        if (id.shopId != shopId) return
        viewModelScope.launch { updateCard(getApplication(), id, viewModelScope) }
    }

    private fun basicInfo(d: Document) = CardBasicInfo(
        d.cardType ?: 0, d.cardId ?: 0, 0, d.shopCardSerialId ?: -1L, d.thumbnailUrl, d.visualContentsUrl, d.name,
        (d.imageBackgroundColor ?: 0L).toInt(), (d.imagePrimaryColor ?: 0L).toInt(), (d.imageSecondaryColor ?: 0L).toInt(), (d.imageDetailColor ?: 0L).toInt(),
        d.enabledMessage == 1, d.enabledCoupon == 1, d.stampSerialId ?: -1L, 0, null,
        d.serviceStatus ?: "", d.serviceDeleteDate, d.outsideSpQueryUrl, d.outsideSpDispName, d.outsideSpDispType,
    )
}
