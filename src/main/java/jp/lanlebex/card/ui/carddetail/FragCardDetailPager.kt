package jp.lanlebex.card.ui.carddetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import app.card.CardInfo
import jp.lanlebex.card.db.CardDatabase
import jp.lanlebex.card.sdk.data.CardId
import jp.lanlebex.jiriri.R
import java.io.Serializable

/**
 * The details of shop cards, one page each (name, genre, address), opening at the given page.
 * source tells where it was opened from (53: the map, 63: a finished service).
 */
class FragCardDetailPager : Fragment() {

    companion object {
        fun newInstance(position: Int, cardIds: ArrayList<*>, source: Int, showCardButton: Boolean, extra: Serializable?): FragCardDetailPager =
            FragCardDetailPager().apply {
                arguments = Bundle().apply {
                    putInt("position", position)
                    putSerializable("cardIds", cardIds)
                    putInt("source", source)
                    putBoolean("showCardButton", showCardButton)
                    putSerializable("extra", extra)
                }
            }
    }

    private val adapter = PageAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val v = inflater.inflate(R.layout.frag_card_detail_pager, container, false)
        val pager = v.findViewById<RecyclerView>(R.id.list)!!
        pager.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        PagerSnapHelper().attachToRecyclerView(pager)
        pager.adapter = adapter
        val ids = (requireArguments().getSerializable("cardIds") as ArrayList<*>).map { it as CardId }
        val position = requireArguments().getInt("position")
        CardDatabase.getInstance(requireContext()).cardDao().getByCardIds(ids.map { it.shopId })
            .observe(viewLifecycleOwner) { cards ->
                // Pages follow the order of the ids asked for.
                val byId = cards.associateBy { it.cardId }
                adapter.cards = ids.mapNotNull { byId[it.shopId] }
                adapter.notifyDataSetChanged()
                if (savedInstanceState == null && position < adapter.cards.size) pager.scrollToPosition(position)
            }
        return v
    }

    private class PageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var cards: List<CardInfo> = emptyList()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_card_detail_page, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val card = cards[position]
            holder.itemView.findViewById<TextView>(R.id.detailName)!!.text = card.name
            holder.itemView.findViewById<TextView>(R.id.detailGenre)!!.text = card.imageUrl
            holder.itemView.findViewById<TextView>(R.id.detailAddress)!!.text = card.subtitle
        }

        override fun getItemCount() = cards.size
    }
}
