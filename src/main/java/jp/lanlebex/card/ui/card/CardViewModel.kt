package jp.lanlebex.card.ui.card

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.card.CardBasicInfo
import app.card.CouponSummary
import app.mission.Mission
import app.model.Account
import app.view.zipTriple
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
    private val stampTab = MediatorLiveData<Triple<CardBasicInfo, Order, List<CouponSummary>>>()
    private var coupons: List<CouponSummary> = emptyList()

    /** The card tab's data, once the card's info and stamps are there: with the shop's coupons issued for stamps or points. */
    fun stampTab(): LiveData<Triple<CardBasicInfo, Order, List<CouponSummary>>> = stampTab

    private var mission = Mission(null, emptyList<Any>(), emptyList<Any>())

    /** The card's missions, as the stamp card's mission tables hold them. */
    fun mission(): Mission = mission

    private fun bindTab() { info.value?.let { i -> stamp.value?.let { s -> stampTab.value = Triple(i, s, coupons) } } }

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
        stampTab.addSource(info) { bindTab() }
        stampTab.addSource(stamp) { bindTab() }
        @Suppress("UNCHECKED_CAST")
        stampTab.addSource(db.stampDao().getLiveByShop(cardId.serialId) as LiveData<List<CouponSummary>>) { coupons = it; bindTab() }
    }

    private var stampSerialId: Long? = null
    private var stampSource: LiveData<Order>? = null
    private var missionSource: (() -> Unit)? = null

    private fun MediatorLiveData<Order?>.sources(serial: Long?) {
        if (serial == stampSerialId) return
        stampSerialId = serial
        stampSource?.let { removeSource(it) }
        stampSource = serial?.let { CardDatabase.getInstance(getApplication()).rankUpDao().getLiveById(it) as LiveData<Order> }
        stampSource?.let { addSource(it) { o -> value = o } }
        val dao = CardDatabase.getInstance(getApplication()).missionDAO()
        missionSource?.invoke()
        missionSource = null
        serial?.let { s ->
            val src = dao.getLiveByShopId(s).zipTriple(dao.getLiveById(s), dao.getLiveBySerial(s))
            stampTab.addSource(src) { t ->
                mission = Mission(t.first as Account?, t.second as List<*>?, t.third as List<*>?)
                bindTab()
            }
            missionSource = { stampTab.removeSource(src) }
        }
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
