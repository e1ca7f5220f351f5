/*
 * Publishes category-filtered card lists into cardsLiveData, choosing nearby or random cards from
 * the outcome of fetchLastLocation. filterByCategory detaches the previous source and emits
 * DisabledMode. It then awaits the location and routes to queryNearbyCards or loadCardsFor, while
 * a generation counter drops work from superseded calls. Database LiveData is observed through a
 * private owner that stays resumed, so each source stays observed until a later filter call or
 * onCleared removes it. Ids recorded by addSelectedId are sent as one log request when the model
 * is cleared.
 */
package app.location

import android.app.Application
import android.location.Location
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.api.AppDispatchers
import app.api.DisplayShopCardLogRequest
import app.card.CardInfo
import app.category.IntPair
import app.core.AppComponent
import com.google.android.gms.maps.model.LatLng
import jp.lanlebex.card.db.CardDatabase
import jp.lanlebex.card.ui.map.Distance
import jp.lanlebex.card.ui.search.distanceComparator
import jp.lanlebex.jiriri.MyApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NearbyCardsViewModel(app: Application): AndroidViewModel(app) {
    /**
     * Last LiveData observed on lifecycleOwner, kept so its observers can be removed before a new
     * source replaces it.
     */
    private var currentSource: LiveData<List<CardInfo>>? = null
    val cardsLiveData = MutableLiveData<CardsResult>()
    /**
     * A set, so selecting the same id repeatedly logs it once.
     */
    private val selectedIds = HashSet<Int>()
    /**
     * Each filterByCategory call increments this. Async steps compare their captured value with it
     * and stop once a newer call has started.
     */
    private var filterGeneration = 0

    override fun onCleared() {
        super.onCleared()
        // Sending runs on the application scope, so it is not cancelled along with viewModelScope.
        sendSelectedIdsLog()
        currentSource?.removeObservers(lifecycleOwner)
    }

    fun addSelectedId(id: Int) {
        selectedIds.add(id)
    }

    /**
     * Lifecycle owner fixed at RESUMED and never destroyed, so LiveData keeps its observers active
     * and never removes them on its own.
     */
    private class ResumedLifecycleOwner: LifecycleOwner {
        private val registry = LifecycleRegistry(this)

        init {
            registry.currentState = Lifecycle.State.RESUMED
        }

        override val lifecycle: Lifecycle = registry

    }
    val lifecycleOwner: LifecycleOwner = ResumedLifecycleOwner()

        fun filterByCategory(categoryFilter: IntPair) {
        val generation = ++filterGeneration
        viewModelScope.launch {
            currentSource?.removeObservers(lifecycleOwner)
            // DisabledMode is shown while the location lookup is in flight.
            cardsLiveData.value = DisabledMode.INSTANCE
            val locationStateDeferred = fetchLastLocation(getApplication(), viewModelScope)
            // A newer filterByCategory call started during the lookup; its result wins and this
            // one is dropped.
            if (generation != filterGeneration) return@launch
            // Denied permission yields DefaultMode, which loads random cards tagged
            // RANDOM_NO_LOCATION_PERM. A failed or empty lookup yields FallbackMode, tagged
            // RANDOM_CANT_GET_LOCATION.
            when (locationStateDeferred) {
                is LocationFound -> queryNearbyCards(locationStateDeferred.location, categoryFilter)
                is DefaultMode -> loadCardsFor(LocationMode.RANDOM_NO_LOCATION_PERM, categoryFilter)
                is FallbackMode -> loadCardsFor(LocationMode.RANDOM_CANT_GET_LOCATION, categoryFilter)
            }
        }
    }

    private fun queryNearbyCards(location: Location, categoryFilter: IntPair) {
        val userLatLng = LatLng(location.latitude, location.longitude)
        val source = CardDatabase.getInstance(getApplication()).cardDao()
                .countByCategory(categoryFilter.first, categoryFilter.second)
        // switchMap rebuilds the filtered list for each database emission and discards the list
        // derived from the previous emission.
        val filtered = source.switchMap { cards ->
            filterNearby(userLatLng, cards)
        }
        currentSource = filtered
        filtered.observe(lifecycleOwner) { cards -> cardsLiveData.value = CardsLoaded(LocationMode.NEARBY, cards) }
    }

    /**
     * Sorting and distance checks run on Dispatchers.Default, and the list is posted to the
     * returned LiveData. Example: if the first 12 cards in sorted order are all over 10 km away,
     * only the first 10 are kept. Any later card under 10 km is still added.
     */
    private fun filterNearby(userLatLng: LatLng, cards: List<CardInfo>): LiveData<List<CardInfo>> {
        val ret = MutableLiveData<List<CardInfo>>()
        viewModelScope.launch(Dispatchers.Default) {
            val nearby = ArrayList<CardInfo>()
            cards.sortedWith(distanceComparator(userLatLng))
                .filter { card -> card.isExistInMapCard && !card.isHideRecommended }
                .forEach { card ->
                    val distance = if (card.latitude == null || card.longitude == null) Double.MAX_VALUE else Distance.distanceInKm(
                        userLatLng,
                        LatLng(card.latitude.toDouble(), card.longitude.toDouble())
                    )
                    // every card within 10 km is kept; farther ones only fill the list up to 10
                    if (distance < 10.0 || nearby.size < 10) {
                        nearby.add(card)
                    }
                }
            ret.postValue(nearby)
        }
        return ret
    }

    private fun loadCardsFor(mode: LocationMode, categoryFilter: IntPair) {
        // Captures the generation of the calling filterByCategory, so a newer call made during the
        // id query makes this one stop.
        val generation = filterGeneration
        viewModelScope.launch {
            // Ids are fetched and shuffled off the main thread; the first 10 become the random
            // picks.
            val ids = withContext(Dispatchers.Default) {
                CardDatabase.getInstance(getApplication()).cardDao().listByCategoryAndOem(categoryFilter.first, categoryFilter.second)
                    .shuffled()
            }
            if (generation != filterGeneration) return@launch
            currentSource = CardDatabase.getInstance(getApplication()).cardDao().getByCardIds(
                ids.take(10))
            currentSource?.observe(lifecycleOwner) { cards ->
                val result = cards.sortedWith(kotlin.Comparator<CardInfo> { o1, o2 ->
                    val index1 = ids.indexOf(o1.cardId)
                    val index2 = ids.indexOf(o2.cardId)
                    index1 - index2
                })
                cardsLiveData.value = CardsLoaded(mode, result)
            }
        }
    }

    private fun sendSelectedIdsLog() {
        MyApp.appScope().launch(AppDispatchers.background()) {
            // An empty selection sends no request.
            if (selectedIds.size == 0) return@launch
            val response = AppComponent.instance().api().requestWithListC(
                DisplayShopCardLogRequest.DisplayLogType.DATA,
                ArrayList<Int>().apply { addAll(selectedIds.toTypedArray()) }
            ).error
            if (response != null) {
                Log.i("sst", "send log failed", response)
            }
        }
    }
    companion object
}
