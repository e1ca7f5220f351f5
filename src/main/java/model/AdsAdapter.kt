package model

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.RecyclerView
import app.card.CardBase
import app.card.toCardId
import app.card.CardInfo
import app.coupon3.CardItem
import app.view.SingleLiveEvent
import jp.lanlebex.card.sdk.data.CardId
import jp.lanlebex.jiriri.R
import app.databinding.HomeSearchTabBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Adapter for ad cards. Taps on a card post its position and the ids of all cards; taps on the get
 * action send that card's base.
 */
class AdsAdapter(
    private val ctx: Context,
    private val lifecycleCoroutineScope: LifecycleCoroutineScope,
    private val cardClicked: SingleLiveEvent<Pair<Int, List<CardId>>>,
    private val cardGetClicked: SingleLiveEvent<CardBase>,
    ) : RecyclerView.Adapter<AdViewHolder>(){
    var cards: List<CardInfo> = ArrayList<CardInfo>()
        private set
    override fun getItemCount(): Int {
        return cards.size
    }

    /**
     * The item id is the card's unique master id, so entries for the same card share an id.
     */
    override fun getItemId(position: Int): Long {
        return toCardId(cards[position]).uniqueMasterId
    }

    fun bindCard(holder:AdViewHolder,position:Int){
        val model = cards[position]
        holder.binding.setViewData(CardItem.fromCardInfo(ctx, model, null, {launchCardUpdate(model)},{invokeGetCallback(model)}))
        holder.binding.executePendingBindings()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdViewHolder {
        val inflater = LayoutInflater.from(parent.getContext())
        val binding: HomeSearchTabBinding = DataBindingUtil.inflate<HomeSearchTabBinding>(inflater, R.layout.ads_listitem, parent, false)!!
        return AdViewHolder(binding)
    }

    /**
     * Replaces the whole list and redraws every row with no diffing, so positions can change
     * between a tap and the coroutine below.
     */
    fun submitCards(cards:List<CardInfo>){
        this.cards = cards
        this.notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: AdViewHolder, position: Int){
        bindCard(holder, position)
    }

    private fun launchCardUpdate(card: CardInfo) {
        // Snapshot of the list at tap time. The coroutine reads only this snapshot, since the
        // property may have been replaced by then.
        val list = cards
        lifecycleCoroutineScope.launch(Dispatchers.Default) {
            // the position and the ids both come from the list at click time
            val index = list.indexOfFirst {
                toCardId(it).uniqueMasterId == toCardId(card).uniqueMasterId
            }
            // This local shadows the property from here on.
            val cards = ArrayList<CardId>()
            cards.addAll(list.map { toCardId(it) })
            // Runs on Dispatchers.Default, off the main thread, so this posts; the get callback
            // sends from the tap itself.
            cardClicked.postValue(Pair(index, cards))
        }
    }

    private fun invokeGetCallback(card: CardInfo){
        cardGetClicked.value = card
    }
}
