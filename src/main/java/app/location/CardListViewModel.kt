/*
 * Combines the cards stored for each accept mode into one list of the modes that have at least one
 * stored card, and publishes it through result. loadCards observes one database query per mode
 * through a MediatorLiveData that emits only after every query has delivered. publishNonEmpty then
 * turns those lists into cards. Observers stay active until loadCards replaces them or onCleared
 * removes them, because they are attached to a private owner held at RESUMED.
 */
package app.location

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.acceptance.AcceptModes
import app.card.CardInfo
import jp.lanlebex.card.db.CardDatabase

class CardListViewModel(app: Application) : AndroidViewModel(app) {
    private val application = app
    val result = MutableLiveData<List<CardInfo>>()
    private val cards = AcceptModes.all()
    private val lifecycleOwner: LifecycleOwner = ResumedLifecycleOwner()
    private var mediator: MediatorLiveData<List<List<CardInfo>?>>? = null

    fun loadCards() {
        // Detaches the previous merge so that after a reload only one set of queries updates
        // result.
        mediator?.removeObservers(lifecycleOwner)
        val liveDatas = cards.map { mode ->
            CardDatabase.getDatabase(getApplication())
                .shopCardDao()
                .getByCardType(AcceptModes.toCard(mode).cardType)
        }
        val newMediator = MediatorLiveData<List<List<CardInfo>?>>()
        var mask = 0L
        val tmp = MutableList<List<CardInfo>?>(liveDatas.size) { null }
        liveDatas.forEachIndexed { i, liveData ->
            newMediator.addSource(liveData) { cards ->
                tmp[i] = cards
                // Publish only once every source has delivered a value
                mask = mask or (1L shl i)
                // With three sources the full mask is (1 shl 3) - 1 = 7, reached once bits 0, 1
                // and 2 are all set; any later delivery publishes again.
                if (mask == (1L shl tmp.size) - 1) {
                    newMediator.value = tmp
                }
            }
        }
        mediator = newMediator
        newMediator.observe(lifecycleOwner, Observer {
            publishNonEmpty(it)
        })
    }

    private fun publishNonEmpty(list: List<List<CardInfo>?>) {
        if (cards.size != list.filterNotNull().size) return
        // For list sizes [2, 0, 1] only the first and third modes are kept; a null list counts as
        // -1 and is dropped.
        result.value = cards.mapIndexed { index, mode -> Pair(mode, list[index]) }
            .filter { (it.second?.size ?: -1) > 0 }.map { AcceptModes.toCard(it.first) }
    }


    override fun onCleared() {
        super.onCleared()
        mediator?.removeObservers(lifecycleOwner)
    }

    private class ResumedLifecycleOwner : LifecycleOwner {
        private val registry = LifecycleRegistry(this)

        init {
            registry.currentState = Lifecycle.State.RESUMED
        }

        override val lifecycle: Lifecycle
            get() = registry
    }
}
