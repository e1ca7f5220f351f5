package jp.lanlebex.card.ui.carddetail

import android.app.Activity
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import app.coupon2.ShopCache
import app.navigation.ActivityNavigator
import jp.lanlebex.card.db.CardDatabase
import jp.lanlebex.card.sdk.data.CardId
import jp.lanlebex.card.sdk.data.CardIdFactory
import jp.lanlebex.card.ui.ActivityComm
import jp.lanlebex.card.ui.card.ActivityCard
import jp.lanlebex.jiriri.R
import jp.lanlebex.jiriri.ZErr
import kotlinx.coroutines.launch
import java.io.Serializable

/**
 * The details of shop cards, one page each (name, genre, address), opening at the given page; a shop
 * the local tables lack is fetched from the server. With showCardButton each page offers getting its
 * card. source tells where it was opened from (53: the map, 63: a finished service).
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

    /** The shops not in the local tables, as the server gave them (null while being fetched). */
    private val fetched = HashMap<Int, Page?>()

    // Getting a card: ActivityComm gets it from the server, then its card screen opens.
    private val getCardLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK && it.data!!.getParcelableExtra<ZErr>("err") == null) {
            val id = it.data!!.getParcelableExtra<Parcelable>("shopId") as CardId
            ActivityNavigator.startActivitySafely(this, ActivityCard.createIntentWithHandler(requireContext(), id, true, false))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val v = inflater.inflate(R.layout.frag_card_detail_pager, container, false)
        val pager = v.findViewById<RecyclerView>(R.id.list)!!
        pager.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        PagerSnapHelper().attachToRecyclerView(pager)
        pager.adapter = adapter
        adapter.showCardButton = requireArguments().getBoolean("showCardButton")
        val ids = (requireArguments().getSerializable("cardIds") as ArrayList<*>).map { it as CardId }
        val position = requireArguments().getInt("position")
        CardDatabase.getInstance(requireContext()).cardDao().getByCardIds(ids.map { it.shopId })
            .observe(viewLifecycleOwner) { cards ->
                // Pages follow the order of the ids asked for; a shop the tables lack is fetched from the server.
                val byId = cards.associateBy { it.cardId }
                val show = {
                    adapter.cards = ids.mapNotNull { byId[it.shopId]?.let { c -> Page(c.cardId, c.name, c.imageUrl, c.subtitle) } ?: fetched[it.shopId] }
                    adapter.notifyDataSetChanged()
                    if (savedInstanceState == null && position < adapter.cards.size) pager.scrollToPosition(position)
                }
                for (id in ids.map { it.shopId }.filter { it !in byId && it !in fetched }) {
                    fetched[id] = null
                    viewLifecycleOwner.lifecycleScope.launch {
                        ShopCache().fetchShop(id, this).shop?.let { fetched[id] = Page(it.cardId, it.name, it.genre, it.address) }
                        show()
                    }
                }
                show()
            }
        return v
    }

    private class Page(val cardId: Int, val name: String?, val genre: String?, val address: String?)

    private inner class PageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var cards: List<Page> = emptyList()
        var showCardButton = false

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_card_detail_page, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val card = cards[position]
            holder.itemView.findViewById<TextView>(R.id.detailName)!!.text = card.name
            holder.itemView.findViewById<TextView>(R.id.detailGenre)!!.text = card.genre
            holder.itemView.findViewById<TextView>(R.id.detailAddress)!!.text = card.address
            val getCard = holder.itemView.findViewById<View>(R.id.detailGetCard)!!
            getCard.visibility = if (showCardButton) View.VISIBLE else View.GONE
            getCard.setOnClickListener {
                ActivityNavigator.launchSafely(this@FragCardDetailPager, getCardLauncher, ActivityComm.createIntent(
                    requireContext(), CardIdFactory.createMasterId(0, card.cardId), requireArguments().getInt("source"), null))
            }
        }

        override fun getItemCount() = cards.size
    }
}
