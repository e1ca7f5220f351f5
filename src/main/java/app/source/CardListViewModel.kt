/*
 * Merges two database LiveData streams into the cardList exposed to observers: the cards with
 * their unread counts, and a total unread count. Each source callback stores its newest value in a
 * field and then calls publishCards, which builds a fresh list from both fields.
 */
package app.source

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MediatorLiveData
import app.card.CardWithUnreadMessageNum
import jp.lanlebex.card.db.CardDatabase

class CardListViewModel(
    app: Application
) : AndroidViewModel(app) {

    val cardList = MediatorLiveData<List<CardWithUnreadMessageNum>>()

    /**
     * Newest value from each source. Each stays null until that source first delivers.
     */
    private var cards: List<CardWithUnreadMessageNum>? = null
    private var totalCount: Int? = null


    init {
        val db = CardDatabase.getInstance(app)

        cardList.addSource(
            db.cardDao().queryCardsWithUnreadMessageNum()
        ) {
            setCards(it)
        }

        cardList.addSource(
            db.cardDao().queryUnreadMessageNum()
        ) {
            setTotalCount(it)
        }
    }

    private fun setCards(cards: List<CardWithUnreadMessageNum>?) {

        this.cards = cards

        publishCards()
    }

    private fun setTotalCount(num: Int?) {

        this.totalCount = num

        publishCards()
    }

    // Publishes only once both sources have delivered; a header entry precedes the cards.
    fun publishCards() {

        val cs = cards
        val num = totalCount

        // A later null from either source also stops publishing, so the previous list stays in
        // place.
        if ( cs == null || num == null ) {

            return
        }

        cardList.value = ArrayList<CardWithUnreadMessageNum>().apply {

            // The placeholder has cardId -1 and balance -1, and its unreadMessageNum holds the
            // total. For example, a total of 3 with two cards gives a three-entry list with the
            // placeholder first.
            add( CardWithUnreadMessageNum(
                cardId = -1,
                topCardImageUrl = "",
                balance = -1,
                transactionDate = null,
                unreadMessageNum = num
            ) )

            addAll( cs )
        }
    }


}
