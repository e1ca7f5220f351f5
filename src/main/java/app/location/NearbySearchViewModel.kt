/*
 * Loads cards for either a card id or a hidden-card id and publishes them in results, paired with
 * the device location. They are sorted by distance from the last known location, or by name
 * reading when no location is found. start fetches the location in a coroutine and then calls
 * queryCards, which observes a database query through a private owner held at RESUMED. Each new
 * database emission is sorted again off the main thread. Each start removes the observer left by
 * the previous one.
 */
package app.location

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.card.CardInfo
import com.google.android.gms.maps.model.LatLng
import jp.lanlebex.card.db.CardDatabase
import jp.lanlebex.card.ui.search.distanceComparator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NearbySearchViewModel(app: Application) : AndroidViewModel(app) {
    val results = MutableLiveData<Result>()
    val lifecycleOwner: LifecycleOwner = ResumedLifecycleOwner()

    private var source: LiveData<List<CardInfo>>? = null
    /**
     * Counts calls to start so that a location fetch finishing after a newer start is discarded.
     */
    private var startGeneration = 0

    private fun queryCards(location: LocationState, filterCardId: Int?, filterHiddenCardId: Int?) {
        val latLng = if (location is LocationFound) {
            LatLng(location.location.latitude, location.location.longitude)
        } else {
            // Placeholder point; the distance sort runs only for LocationFound, so this value
            // never affects ordering.
            LatLng(0.0, 0.0)
        }
        val dao = CardDatabase.getDatabase(getApplication())
            .shopCardDao()
        val liveData = if (filterCardId != null) {
            dao.getByCardId(filterCardId)
        } else if (filterHiddenCardId != null) {
            dao.getHidden(filterHiddenCardId)
        } else {
            // With neither id given, nothing is observed and results keeps its last value.
            return
        }
        val result = liveData.switchMap { sessions ->
            val data = MutableLiveData<List<CardInfo>>()
            viewModelScope
                .launch(Dispatchers.Default) {
                    // Sorts a copy of the loaded list before publishing it
                    val sorted = sessions.toMutableList()
                    if (location is LocationFound) {
                        sorted.sortWith(distanceComparator(latLng))
                    } else {
                        // Ascending by the name's reading; a null reading compares as "".
                        sorted.sortWith { o1, o2 -> (o1.nameFuriganaSearch ?: "").compareTo(o2.nameFuriganaSearch ?: "") }
                    }
                    // Uses postValue because this runs on a background dispatcher.
                    data.postValue(sorted)
                }
            data
        }
        source = result
        result.observe(lifecycleOwner, Observer {
            results.value = Result(location, it)
        })
    }

    fun start(filterCardId: Int?, filterHiddenCardId: Int?) {
        val generation = ++startGeneration
        viewModelScope
            .launch {
                source?.removeObservers(lifecycleOwner)
                val location = fetchLastLocation(
                    getApplication(),
                    this@NearbySearchViewModel.viewModelScope
                )
                // If start was called again during the fetch, this call stops so that only the
                // latest request queries cards.
                if (generation != startGeneration) return@launch
                queryCards(location, filterCardId, filterHiddenCardId)
            }
    }

    private class ResumedLifecycleOwner : LifecycleOwner {
        private val registry = LifecycleRegistry(this)

        init {
            registry.currentState = Lifecycle.State.RESUMED
        }

        override val lifecycle: Lifecycle
            get() = registry
    }

    override fun onCleared() {
        super.onCleared()
        source?.removeObservers(lifecycleOwner)
    }
}
