/*
 * Loads card records for a detail screen from the user-card and stored-card DAOs and publishes
 * them through a MediatorLiveData, ordered like the requested ids. Whichever load method is called
 * first runs once per view model. It builds the queries on Default and registers the paired live
 * result on the main dispatcher. On every emission it re-matches on Default and posts the list.
 * The loaded flag is shared, so a later call to either method does nothing.
 */
package jp.lanlebex.card.ui.carddetail

import android.app.Application
import android.os.Build
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import app.card.CardBase
import app.card.ShopCard
import app.card.toCardId
import jp.lanlebex.card.db.CardDatabase
import jp.lanlebex.card.sdk.data.CardId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import app.view.combineLatestList
import app.view.zipPair

class CardDetailViewModel(val app: Application) : AndroidViewModel(app) {

    val results = MediatorLiveData<List<CardBase>>()

    /**
     * Shared by both load methods; once set, every later load call returns immediately.
     */
    private var loaded = false

    fun loadCards(cards: List<CardId>) {
        if (loaded) return
        loaded = true
        val d = viewModelScope.async(Dispatchers.Default) {
            // Only type 0 ids are queried, but all of cards still go to matchCards for ordering.
            val userCards = cards.filter { it.type == 0 }.map { it.shopId }
            // Keep each query within SQLite's limit on bound parameters
            val userCardsChunked =
                userCards.chunked(if (Build.VERSION.SDK_INT >= 31) 32766 else 999)

            // One query per chunk and DAO, e.g. 2000 ids below API 31 give chunks of 999, 999 and
            // 2, so three queries each.
            val userCardFlows =
                userCardsChunked.map { CardDatabase.getInstance(app).userCardDao().getLiveByIds(it) as LiveData<List<CardBase>> }
            val storedCardFlows =
                userCardsChunked.map { CardDatabase.getInstance(app).storedCardDao().getByKeywords(it) as LiveData<List<CardBase>> }
            // Merges each DAO's chunk results, then pairs both DAOs into the Pair that matchCards
            // casts to.
            userCardFlows.combineLatestList().zipPair(storedCardFlows.combineLatestList())
        }
        viewModelScope.launch {
            // viewModelScope runs on the main dispatcher, which addSource requires.
            results.addSource(d.await()) {
                // Matching runs off the main thread, so postValue is used instead of setValue.
                viewModelScope.launch(Dispatchers.Default) {
                    results.postValue(
                        matchCards(
                            it as Pair<List<CardBase>, List<CardBase>>,
                            cards,
                        )
                    )
                }
            }
        }
    }

    fun loadRecommends(recommends: List<ShopCard>) {
        if (loaded) return
        loaded = true
        // Recommends become ids so matchCards keeps their order.
        val cardsFromRecommend =
            mutableListOf<CardId>().apply { addAll(recommends.map { toCardId(it) }) }
        val d = viewModelScope.async(Dispatchers.Default) {
            val userCards = cardsFromRecommend.filter { it.type == 0 }.map { it.shopId }
            val userPairedFlow = CardDatabase.getInstance(app).userCardDao().getLiveByIds(userCards) as LiveData<List<CardBase>>?
            val storedPairedFlow = CardDatabase.getInstance(app).storedCardDao().getByKeywords(userCards) as LiveData<List<CardBase>>?
            userPairedFlow!!.zipPair(storedPairedFlow!!)
        }
        viewModelScope.launch {
            results.addSource(d.await()) {
                viewModelScope.launch(Dispatchers.Default) {
                    results.postValue(
                        matchCards(
                            it as Pair<List<CardBase>, List<CardBase>>,
                            cardsFromRecommend,
                            recommends,
                        )
                    )
                }
            }
        }
    }

    // Resolves each id against the first list, then the second, then the recommends
    private fun matchCards(
        pair: Pair<List<CardBase>, List<CardBase>>,
        ids: List<CardId>,
        recommends: List<ShopCard>? = null,
    ): List<CardBase> {
        // With duplicate cardIds, toMap keeps the last entry.
        val userCardsMap = pair.first.map { it.cardId to it }.toMap()
        val storedCardMap = pair.second.map { it.cardId to it }.toMap()
        // Null when called from loadCards, so that fallback is skipped.
        val recommendCardMap = recommends?.map { it.cardId to it }?.toMap()

        // Ids found in no map are dropped, so the result can be shorter than ids.
        return ids.mapNotNull {
            userCardsMap[it.shopId]
                ?: storedCardMap[it.shopId]
                ?: recommendCardMap?.get(it.shopId)
        }
    }
}
