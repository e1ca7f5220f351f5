/*
 * Fills cards with card details from the local database, starting one month before each date
 * published by ShopCardCache. observeCurrentMonth attaches to that date LiveData and asks the
 * cache to refresh. Each date emission then replaces the database source in loadCardsForMonth. All
 * observers share one private owner that stays resumed, so refresh and onCleared remove them
 * explicitly. refresh detaches the old date observer before attaching a new one, so only one is
 * ever registered.
 */
package app.location

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.card.CardDetail
import app.coupon2.ShopCardCache
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import jp.lanlebex.card.db.CardDatabase

class RecentCardsViewModel(private val app: Application) : AndroidViewModel(app) {
    private var currentSource: LiveData<List<CardDetail>>? = null
    val cards = MutableLiveData<List<CardDetail>>()

    /**
     * Named Companion but a private nested LifecycleOwner, held at RESUMED and never destroyed, so
     * its observers stay active until removed.
     */
    private class Companion: LifecycleOwner {
        private val registry = LifecycleRegistry(this)

        init {
            registry.currentState = Lifecycle.State.RESUMED
        }

        override val lifecycle: Lifecycle = registry
    }

    private val observer: LifecycleOwner = Companion()

    override fun onCleared() {
        super.onCleared()
        ShopCardCache.getDateLiveData().removeObservers(observer)
        currentSource?.removeObservers(observer)
    }

    fun refresh() {
        ShopCardCache.getDateLiveData().removeObservers(observer)
        currentSource?.removeObservers(observer)
        observeCurrentMonth()
    }

    private fun observeCurrentMonth() {
        val shopCardCache = ShopCardCache(getApplication())
        // LiveData hands an already stored date to a newly active observer, so loading can start
        // before the requested refresh finishes.
        ShopCardCache.getDateLiveData().observe(observer) { month ->
            loadCardsForMonth(month)
        }
        shopCardCache.requestRefresh(null, viewModelScope)
    }

    private fun loadCardsForMonth(month: Long) {
        // Example: a date of 31 March 14:30 becomes the last day of February at 00:00:00.000 in
        // the default time zone, as Calendar clamps the day when the month is shorter.
        val cal = GregorianCalendar()
        cal.time = Date(month)
        cal.add(Calendar.MONTH, -1) // last month
        cal.set(Calendar.HOUR_OF_DAY, 0)
        cal.set(Calendar.MINUTE, 0)
        cal.set(Calendar.SECOND, 0)
        cal.set(Calendar.MILLISECOND, 0)

        val from = cal.time.time
        // The previous database source is detached first so that only the latest date feeds cards.
        currentSource?.removeObservers(observer)
        currentSource = CardDatabase.getInstance(getApplication()).cardDao().getByShopId(from)
        currentSource?.observe(observer) { observedMonth ->
            cards.value = observedMonth
        }
    }
}
