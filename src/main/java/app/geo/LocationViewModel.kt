/*
 * Owns a LocationTracker configured for updates at a 30-second interval and relays its events
 * through a MediatorLiveData for observers. It also exposes the shop list from the card database.
 * Tracking starts only when startTracking is called and stops when the model is cleared.
 */
package app.geo

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.google.android.gms.location.LocationRequest
import java.util.concurrent.TimeUnit
import jp.lanlebex.card.db.CardDatabase

class LocationViewModel(app: Application) : AndroidViewModel(app) {
    val mediator = MediatorLiveData<LocationEvent>()

    val oemTypeList: LiveData<*> =
        CardDatabase.getDatabase(getApplication()).oemTypeDao().getAllShops()

    private val tracker: LocationTracker

    init {
        val locationRequest = LocationRequest.create().apply {
            setPriority(100)
            setInterval(TimeUnit.SECONDS.toMillis(30))
        }

        tracker = LocationTracker(getApplication(), locationRequest)

        // Copies each tracker event into the mediator, which forwards it only while the mediator
        // has active observers.
        mediator.addSource(tracker.locationLiveData) { event ->
            mediator.value = event
        }
    }

    fun startTracking() {
        tracker.startUpdates()
    }

    override fun onCleared() {
        super.onCleared()
        tracker.stopUpdates()
    }
}
