/*
 * Lists shop cards from the local database for one of three intents built by the companion: given
 * card ids, a map area with an optional category or OEM type, or a keyword. The category tabs
 * change the filter, and the search box replaces the intent; both then call list. list swaps the
 * observed LiveData for a new query and feeds its results to the adapter. A tap opens a detail
 * pager over every listed card, starting at the tapped one.
 */
package jp.lanlebex.card.ui.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.card.CardInfo
import app.category.CategoryRegistry
import app.databinding.ActSearchBinding
import app.navigation.ActivityNavigator
import com.google.android.gms.maps.model.LatLngBounds
import jp.lanlebex.card.db.CardDatabase
import jp.lanlebex.card.sdk.data.CardId
import jp.lanlebex.card.sdk.data.CardIdFactory
import jp.lanlebex.card.ui.carddetail.FragCardDetailPager
import jp.lanlebex.card.ui.category.CategoryFilter
import jp.lanlebex.card.ui.dialog.ActivityDetailPagerDialogCommon
import jp.lanlebex.jiriri.R

/**
 * A list of shop cards: the cards of a map cluster, the shops inside a map area (of a category or
 * OEM type), or the shops matching a search text. The category tabs narrow them, and the search box searches the
 * shops for its text. A tap opens the card's details.
 */
class ActivitySearch : AppCompatActivity() {

    companion object {
        /**
         * These keys are shared by the intent builders, list and query, so a key must be spelled
         * the same in all of them.
         */
        private const val EXTRA_CARD_IDS = "cardIds"
        private const val EXTRA_SHOW_CATEGORY = "showCategory"
        private const val EXTRA_SOURCE = "source"
        private const val EXTRA_CATEGORY_ID = "categoryId"
        private const val EXTRA_OEM_TYPE = "oemType"
        private const val EXTRA_BOUNDS = "bounds"
        private const val EXTRA_KEYWORD = "keyword"

        /** The given cards; showCategory adds each card's category to its row. */
        fun createCardListIntent(context: Context, cardIds: List<CardId>, showCategory: Boolean, source: Int): Intent =
            Intent(context, ActivitySearch::class.java)
                .putExtra(EXTRA_CARD_IDS, ArrayList(cardIds))
                .putExtra(EXTRA_SHOW_CATEGORY, showCategory)
                .putExtra(EXTRA_SOURCE, source)

        /** The shops inside bounds, of the category and OEM type when given. */
        fun createAreaIntent(context: Context, categoryId: Int?, oemType: Int?, bounds: LatLngBounds, source: Int): Intent =
            Intent(context, ActivitySearch::class.java)
                .putExtra(EXTRA_CATEGORY_ID, categoryId)
                .putExtra(EXTRA_OEM_TYPE, oemType)
                .putExtra(EXTRA_BOUNDS, doubleArrayOf(bounds.southwest.latitude, bounds.northeast.latitude, bounds.southwest.longitude, bounds.northeast.longitude))
                .putExtra(EXTRA_SHOW_CATEGORY, categoryId == null && oemType == null)
                .putExtra(EXTRA_SOURCE, source)

        /** The shops whose name, reading, genre or address contain every word of keyword. */
        fun createKeywordIntent(context: Context, keyword: String): Intent =
            Intent(context, ActivitySearch::class.java)
                .putExtra(EXTRA_KEYWORD, keyword)
                .putExtra(EXTRA_SHOW_CATEGORY, true)
    }

    /**
     * Made once and reused by every list call; only its cards and showCategory change.
     */
    private val adapter = RowAdapter()
    private lateinit var binding: ActSearchBinding
    /** The category (or OEM type) the listed shops are of; both null for every shop. */
    private lateinit var filter: CategoryFilter
    /**
     * The LiveData now being observed, kept so that list can detach it before it observes a new
     * query.
     */
    private var cards: LiveData<List<CardInfo>>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.act_search)
        binding.actionButton.setOnClickListener { finish() }
        binding.resultList.layoutManager = LinearLayoutManager(this)
        binding.resultList.adapter = adapter

        // The ids were put as nullable Ints, which travel as Serializable; an absent extra reads
        // as null, and null applies no category or OEM filter.
        filter = CategoryFilter(intent.getSerializableExtra(EXTRA_CATEGORY_ID) as Int?, intent.getSerializableExtra(EXTRA_OEM_TYPE) as Int?)
        binding.categoryTab.selectCategory(filter)
        // A tapped tab replaces the filter and lists again from the same intent, so the source of
        // the list stays the same.
        binding.categoryTab.setOnCategoryClickListener {
            filter = it
            binding.categoryTab.selectCategory(it)
            list()
        }
        // A submitted text lists the shops it finds, as a keyword search's screen does.
        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                // A blank text lists nothing, but returning true still consumes the submit.
                if (query.isNullOrBlank()) return true
                // Replacing the intent drops the card ids, bounds and source, and turns category
                // display on; the chosen tab's filter is kept.
                intent = createKeywordIntent(this@ActivitySearch, query.trim())
                list()
                return true
            }

            // Typing alone lists nothing; only a submit runs a search.
            override fun onQueryTextChange(newText: String?) = false
        })
        list()
    }

    /** Lists the shops the intent asks for, of the chosen category. */
    private fun list() {
        // The header shows the keyword when there is one, else the default search title.
        binding.headerText.text = intent.getStringExtra(EXTRA_KEYWORD) ?: getString(R.string.search_title)
        adapter.showCategory = intent.getBooleanExtra(EXTRA_SHOW_CATEGORY, false)
        // Without this, results from an earlier query could still arrive and overwrite the rows of
        // the new one.
        cards?.removeObservers(this)
        cards = query().also {
            it.observe(this) { cards ->
                adapter.cards = cards
                adapter.notifyDataSetChanged()
                // The empty text shows only when the query returns 0 cards.
                binding.emptyText.visibility = if (cards.isEmpty()) View.VISIBLE else View.GONE
            }
        }
    }

    private fun query(): LiveData<List<CardInfo>> {
        val dao = CardDatabase.getInstance(this).cardDao()
        // With card ids in the intent, the filter is applied in memory by categoryId alone, and
        // oemType is not used; with filter categoryId 3, only cards of category 3 stay.
        @Suppress("UNCHECKED_CAST")
        val ids = intent.getSerializableExtra(EXTRA_CARD_IDS) as ArrayList<CardId>?
        if (ids != null) return dao.getByCardIds(ids.map { it.shopId }).map { cards -> cards.filter { filter.categoryId == null || it.categoryId == filter.categoryId } }
        // The bounds hold south latitude, north latitude, west longitude and east longitude, in
        // the order createAreaIntent writes them; without bounds, nulls are passed.
        val b = intent.getDoubleArrayExtra(EXTRA_BOUNDS)
        return dao.buildSearchQuery(filter.categoryId, filter.oemType, intent.getStringExtra(EXTRA_KEYWORD), b?.get(0), b?.get(1), b?.get(2), b?.get(3), 1)
    }

    private fun openDetail(position: Int) {
        // Taps that come too fast in a row are dropped here.
        if (ActivityNavigator.isNavigationThrottled(this)) return
        // Ids of every listed card, in list order, so the pager can swipe through them and
        // position indexes the tapped card.
        val ids = ArrayList(adapter.cards.map { CardIdFactory.create(it.cardType, it.cardId, it.cardSerialId) })
        // The source defaults to 0 when the intent has none, as with a keyword intent.
        val f = FragCardDetailPager.newInstance(position, ids, intent.getIntExtra(EXTRA_SOURCE, 0), false, null)
        ActivityNavigator.startActivitySafely(this, ActivityDetailPagerDialogCommon.createIntent(this, f))
    }

    private inner class RowAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var cards: List<CardInfo> = emptyList()
        var showCategory = false

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_search_result_row, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val card = cards[position]
            holder.itemView.findViewById<TextView>(R.id.rowName)!!.text = card.name
            // With showCategory, the category name and a space go before the address; a null
            // address adds nothing.
            val category = if (showCategory) CategoryRegistry.getCategory(card.categoryId).name + " " else ""
            holder.itemView.findViewById<TextView>(R.id.rowSub)!!.text = category + (card.address ?: "")
            // The position is read at tap time, so a row that has moved since it was bound still
            // opens its current card.
            holder.itemView.setOnClickListener { openDetail(holder.bindingAdapterPosition) }
        }

        override fun getItemCount() = cards.size
    }
}
