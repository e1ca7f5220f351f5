/*
 * Loads coupon, stamp, mission and sorted-coupon data from CardDatabase into LiveData for a
 * screen, with each public load method wiring one query into one MediatorLiveData. Every load
 * method, and selectCoupon, first checks and sets the shared loadStarted flag, so only the first
 * of them called on an instance has any effect. Private callbacks check or reshape each emitted
 * value before assigning it. Paged queries go through Pager and are cached in viewModelScope, so
 * new observers reuse the loaded pages.
 */
package app.coupon4

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.liveData
import app.card.CouponSummary
import app.coupon.Coupon2
import app.mission.Mission
import app.model.Account
import app.model.Order
import app.view.zipPair
import app.view.zipTriple
import jp.lanlebex.card.db.CardDatabase
import jp.lanlebex.card.sdk.data.CardId
import jp.lanlebex.card.sdk.data.CouponId

class CouponViewModel(private val app: Application) : AndroidViewModel(app) {

    /**
     * Once true it is never reset, so each instance serves a single load or selection and all
     * later calls return at once.
     */
    private var loadStarted = false

    val coupons = MediatorLiveData<PagingData<*>?>()

    private val stampAndPoint = MediatorLiveData<Pair<*, *>?>()
    val stamps: MediatorLiveData<Pair<*, *>?>
        get() = stampAndPoint

    /**
     * Holds one triple per mission step, carrying its stamp card and stage; it is null when no
     * account was found.
     */
    var missions = MediatorLiveData<List<Triple<Mission.StampCard, Mission.Stage, Mission.Step>>?>()
        private set

    val sortedCoupons = MediatorLiveData<List<CouponSummary>?>()

    val selectedCoupon = MediatorLiveData<Coupon2?>()

    /**
     * Reads the zipped triple as account, stages and mission coupons, then flattens the stamp card
     * in stage-then-step order. A null triple leaves missions untouched, and a null account clears
     * it. Example: two stages with three and one steps yield four triples.
     */
    private fun buildMissionSteps(from: Triple<*, *, *>?) {
        if(from == null)
            return

        val account = from.first as Account?
        val stages = from.second as List<*>?
        val missionCoupons = from.third as List<*>?

        if (account == null) {
            missions.value = null
            return
        }

        val list = ArrayList<Triple<Mission.StampCard, Mission.Stage, Mission.Step>>()
        // If Mission gives no stamp card, missions becomes an empty list, not null.
        Mission(account, stages, missionCoupons).stampCard?.let { card ->
            for (stage in card.stages) {
                for (step in stage.steps) {
                    list.add(Triple(card, stage, step))
                }
            }
        }

        missions.value = list
    }

    /**
     * Publishes the pair only when its first value, read as an Order, and its second value are
     * both present; otherwise it sets null, so observers never see half a pair.
     */
    private fun onStampLoaded(pair: Pair<*, *>?) {
        if(pair?.first as Order? != null && pair?.second != null) {
            stampAndPoint.value = pair
        } else
            stampAndPoint.value = null
    }

    private fun onStampAndPointLoaded(pair: Pair<*, *>?) {
        if(pair?.first as Order? != null && pair?.second != null) {
            stampAndPoint.value = pair
        } else
            stampAndPoint.value = null
    }

    private fun queryAllCoupons() = CardDatabase.getInstance(app).couponDAO().getDatabase()

    private fun queryCoupons(id: CardId) = CardDatabase.getInstance(app).coupon2DAO().getLiveById(id.serialId)

    private fun findOneCoupon(couponId: CouponId, cardId: CardId) =
        CardDatabase.getInstance(app).coupon2DAO().getLiveBetween(couponId.serialId, cardId.serialId)

    /**
     * Orders by each couponId's position in list, and an id missing from list gets -1, so it sorts
     * first. Example: with list [5, 3, 9], 3 (index 1) comes before 9 (index 2).
     */
    private fun compareByOrder(list: List<Long?>, o1: CouponSummary, o2: CouponSummary): Int {
        return list.indexOf(o1.couponId.toLong()) - list.indexOf(o2.couponId.toLong())
    }

    // 指定されたIDの順に並べる
    private fun sortCoupons(list: List<Long?>, from: List<CouponSummary>) {
        // sortedWith is stable, so summaries with equal positions, such as all unlisted ones, keep
        // their query order.
        sortedCoupons.value = from.sortedWith { o1, o2 -> compareByOrder(list, o1, o2) }
    }

    private fun postCoupons(m0: PagingData<*>?){
        coupons.value = m0
    }

    private fun postCouponResult(m0: PagingData<*>?){
        coupons.value = m0
    }

    /**
     * Zips stamps looked up by the card's shopId with coupon2DAO rows looked up by its serialId;
     * each pair then goes through onStampLoaded.
     */
    fun loadStamps(cardId: CardId) {
        if(loadStarted)
            return
        loadStarted = true

        val stampDao = CardDatabase.getInstance(app).stampDAO()
        val operationDao = CardDatabase.getInstance(app).coupon2DAO()

        stampAndPoint.addSource(
                stampDao.getLiveByType(cardId.shopId).zipPair(operationDao.getLiveByShop(cardId.serialId))
        ) { onStampLoaded(it) }
    }

    fun loadStampsAndPoints(cardId: CardId, version: Int) {
        if(loadStarted)
            return
        loadStarted = true

        val stampDao = CardDatabase.getInstance(app).stampDAO()
        val operationDao = CardDatabase.getInstance(app).coupon2DAO()

        stampAndPoint.addSource(
                stampDao.getLiveByType(cardId.shopId).zipPair(operationDao.getLiveByTypeAndSerial(cardId.serialId, version))
        ) { onStampAndPointLoaded(it) }
    }

    fun loadCouponsByIds(couponIdList: ArrayList<CouponId>, cardId: CardId) {
        if(loadStarted)
            return
        loadStarted = true

        // The masterId values are passed to the query and are reused as the sort order.
        val longList = ArrayList<Long?>(couponIdList.size)
        for (couponId in couponIdList) {
            longList.add(couponId.masterId.toLong())
        }
        sortedCoupons.addSource(
                CardDatabase.getInstance(app).couponDAO().observeByCouponIds(longList, cardId.serialId)
        ) {
            // The source must not emit null, or the !! throws; each emission re-sorts the whole
            // list.
            @Suppress("UNCHECKED_CAST")
            sortCoupons(longList, it!! as List<CouponSummary>)
        }
    }

    fun loadCoupon(couponId: CouponId, cardId: CardId) {
        if(loadStarted)
            return
        loadStarted = true

        // Uses a page size of 20 with placeholders; Pager calls the lambda again for each new
        // PagingSource after invalidation.
        val result = Pager(PagingConfig(pageSize = 20, enablePlaceholders = true), null) {
            findOneCoupon(couponId, cardId)
        }.liveData.cachedIn(viewModelScope)

        coupons.addSource(result) { postCouponResult(it) }
    }

    fun loadAllCoupons() {
        loadCoupons(null)
    }

    /**
     * A null id pages through all coupons from couponDAO; otherwise it pages coupon2DAO rows for
     * the card's serialId.
     */
    fun loadCoupons(id: CardId?) {
        if(loadStarted)
            return
        loadStarted = true

        val result = if(id == null) {
            Pager(PagingConfig(pageSize = 20, enablePlaceholders = true), null) {
                queryAllCoupons()
            }.liveData.cachedIn(viewModelScope)

        } else {
            Pager(PagingConfig(pageSize = 20, enablePlaceholders = true), null) {
                queryCoupons(id)
            }.liveData.cachedIn(viewModelScope)

        }
        coupons.addSource(result) { postCoupons(it) }
    }

    fun selectCoupon(coupon: Coupon2) {
        if(loadStarted)
            return
        loadStarted = true

        // postValue delivers later on the main thread, so it works from a background thread, but
        // the value is not readable right after this call.
        selectedCoupon.postValue(coupon)
    }

    /**
     * All three queries use the same missionId; buildMissionSteps reads their results as account,
     * stages and mission coupons, in that order.
     */
    fun loadMission(missionId: Long) {
        if(loadStarted)
            return
        loadStarted = true

        val missionDao = CardDatabase.getInstance(app).missionDAO()

        missions.addSource(missionDao.getLiveByShopId(missionId)
                .zipTriple(missionDao.getLiveById(missionId), missionDao.getLiveBySerial(missionId)
                )) {
            buildMissionSteps(it)
        }
    }

}
