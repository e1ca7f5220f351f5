package jp.lanlebex.card.ui.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/** Tells the home that the shop cards were fetched anew, so its lists load again. */
class HomeUpdateNotifier private constructor() {
    private val shopsUpdated = MutableLiveData<Long>()

    /** The time of the latest fetch of the shop cards. */
    val shopsUpdatedAt: LiveData<Long> get() = shopsUpdated

    fun notifyShopsUpdated() {
        shopsUpdated.postValue(System.currentTimeMillis())
    }

    companion object {
        private val instance = HomeUpdateNotifier()

        @JvmStatic
        fun getInstance(): HomeUpdateNotifier = instance
    }
}
