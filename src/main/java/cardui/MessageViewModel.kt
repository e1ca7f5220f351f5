/*
 * Exposes paged message summaries from the card database as LiveData, plus a list position that is
 * looked up on a background thread. Only the first call to loadSummaries, loadMessages or
 * loadMessage on an instance builds a Pager. Any later call returns at once, so the data source
 * can't be switched afterwards. Each Pager uses pages of 20 with placeholders enabled and is
 * cached in viewModelScope, and its output is forwarded into messages.
 */
package cardui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.cachedIn
import androidx.paging.liveData
import app.card.MessageSummary
import jp.lanlebex.card.db.CardDatabase
import jp.lanlebex.card.sdk.data.CardId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Needed because each DAO result is cast to PagingSource<Int, MessageSummary> without a checked
 * type.
 */
@Suppress("UNCHECKED_CAST")
class MessageViewModel(val app: Application) :
        AndroidViewModel(app) {
    val position = MutableLiveData<Int>()
    val messages = MediatorLiveData<PagingData<*>>()

    /**
     * Set by whichever load method runs first and never reset, so it guards all three load methods
     * together.
     */
    private var loadStarted = false

    fun loadSummaries() {
        loadMessages(null)
    }

    fun loadMessages(id: CardId?) {
        if (loadStarted) return
        loadStarted = true

        // A null id selects all unread rows, and any other id selects the rows for its serialId.
        val liveData = if (id == null) {
            Pager(PagingConfig(pageSize = 20, enablePlaceholders = true), null) {
                CardDatabase.getInstance(app)
                        .messageDao()
                        .getAllUnreadRows() as PagingSource<Int, MessageSummary>
            }.liveData.cachedIn(viewModelScope)
        } else {
            Pager(PagingConfig(pageSize = 20, enablePlaceholders = true), null) {
                CardDatabase.getInstance(app).messageDao().getBySerialId(id.serialId) as PagingSource<Int, MessageSummary>
            }.liveData.cachedIn(viewModelScope)
        }
        messages.addSource(liveData) { pagingData ->
                messages.value = pagingData }
    }

    fun loadMessage(l: Long) {
        if (loadStarted) return
        loadStarted = true

        val liveData = Pager(PagingConfig(pageSize = 20, enablePlaceholders = true), null) {
            CardDatabase.getInstance(app).messageDao().getSummaryBySerialId(l) as PagingSource<Int, MessageSummary>
        }.liveData.cachedIn(viewModelScope)
        messages.addSource(liveData) { pagingData ->
                messages.value = pagingData }
    }

    /**
     * Runs on the IO dispatcher, so the result is posted rather than set. indexOf yields -1 when c
     * is not among the ids, and the !! throws inside the coroutine if getAllIds returns null.
     */
    fun updatePosition(c: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            val positionList = CardDatabase.getInstance(app).messageDao().getAllIds()!!
            position.postValue(positionList.indexOf(c))
        }
    }
}
