package jp.lanlebex.card.ui.carddetail

import android.app.Application
import android.os.Build
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.i0_2
import androidx.lifecycle.viewModelScope
import app.card.CardBase
import app.card.ShopCard
import cards.toCardId
import jp.lanlebex.card.db.CardDatabase
import jp.lanlebex.card.sdk.data.CardId
import jt.y0_2
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import livedata.combineLatestList
import livedata.zipPair

class CardDetailViewModel(val app: Application) : AndroidViewModel(app) {

    val results = i0_2<List<CardBase>>()

    private var loaded = false

    fun loadCards(cards: List<CardId>) {
        // Only the first load call of either kind does anything. Later calls return at once, even
        // with other ids.
        if (loaded) return
        loaded = true
        val d = viewModelScope.async(y0_2.a()) {
            // Only ids of type 0 are queried. In loadCards, ids of other types can match nothing
            // and are dropped from the results.
            val userCards = cards.filter { it.type == 0 }.map { it.id }
            // Keep each query within SQLite's limit on bound parameters
            val userCardsChunked =
                userCards.chunked(if (Build.VERSION.SDK_INT >= 31) 32766 else 999)

            // One flow per chunk. For example, 2000 ids below API 31 give chunks of 999, 999 and
            // 2, which are combined back into one list.
            val userCardFlows =
                userCardsChunked.map { CardDatabase.getInstance(app).userCardDao().getLiveByIds(it)!! }
            val storedCardFlows =
                userCardsChunked.map { CardDatabase.getInstance(app).storedCardDao().getByKeywords(it)!! }
            userCardFlows.combineLatestList().zipPair(storedCardFlows.combineLatestList())
        }
        viewModelScope.launch {
            results.s(d.await()) {
                viewModelScope.launch(y0_2.a()) {
                    results.o(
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
        val cardsFromRecommend =
            mutableListOf<CardId>().apply { addAll(recommends.map { it.toCardId() }) }
        val d = viewModelScope.async(y0_2.a()) {
            val userCards = cardsFromRecommend.filter { it.type == 0 }.map { it.id }
            val userPairedFlow = CardDatabase.getInstance(app).userCardDao().getLiveByIds(userCards)
            val storedPairedFlow = CardDatabase.getInstance(app).storedCardDao().getByKeywords(userCards)
            userPairedFlow!!.zipPair(storedPairedFlow!!)
        }
        viewModelScope.launch {
            results.s(d.await()) {
                viewModelScope.launch(y0_2.a()) {
                    results.o(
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
        // If an id occurs twice in a list, toMap keeps the last card.
        val userCardsMap = pair.first.map { it.id to it }.toMap()
        val storedCardMap = pair.second.map { it.id to it }.toMap()
        val recommendCardMap = recommends?.map { it.id to it }?.toMap()

        // Output keeps the order of ids. An id found in none of the maps is dropped, and a
        // repeated id yields its card again.
        return ids.mapNotNull {
            userCardsMap[it.id]
                ?: storedCardMap[it.id]
                ?: recommendCardMap?.get(it.id)
        }
    }
}
