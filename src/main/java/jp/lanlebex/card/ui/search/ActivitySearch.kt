package jp.lanlebex.card.ui.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.card.CardInfo
import app.category.CategoryRegistry
import app.navigation.ActivityNavigator
import com.google.android.gms.maps.model.LatLngBounds
import jp.lanlebex.card.db.CardDatabase
import jp.lanlebex.card.sdk.data.CardId
import jp.lanlebex.card.sdk.data.CardIdFactory
import jp.lanlebex.card.ui.carddetail.FragCardDetailPager
import jp.lanlebex.card.ui.dialog.ActivityDetailPagerDialogCommon
import jp.lanlebex.jiriri.R

/**
 * A list of shop cards: the cards of a map cluster, the shops inside a map area (of a category or
 * OEM type), or the shops matching a search text. A tap opens the card's details.
 */
class ActivitySearch : AppCompatActivity() {

    companion object {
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

    private val adapter = RowAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_search)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = intent.getStringExtra(EXTRA_KEYWORD) ?: getString(R.string.search_title)

        adapter.showCategory = intent.getBooleanExtra(EXTRA_SHOW_CATEGORY, false)
        val list = findViewById<RecyclerView>(R.id.searchList)!!
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        val empty = findViewById<TextView>(R.id.searchEmpty)!!

        query().observe(this) { cards ->
            adapter.cards = cards
            adapter.notifyDataSetChanged()
            empty.visibility = if (cards.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    private fun query(): LiveData<List<CardInfo>> {
        val dao = CardDatabase.getInstance(this).cardDao()
        @Suppress("UNCHECKED_CAST")
        val ids = intent.getSerializableExtra(EXTRA_CARD_IDS) as ArrayList<CardId>?
        if (ids != null) return dao.getByCardIds(ids.map { it.shopId })
        val b = intent.getDoubleArrayExtra(EXTRA_BOUNDS)
        if (b != null) {
            return dao.buildSearchQuery(
                intent.getSerializableExtra(EXTRA_CATEGORY_ID) as Int?, intent.getSerializableExtra(EXTRA_OEM_TYPE) as Int?,
                null, b[0], b[1], b[2], b[3], 1,
            )
        }
        return dao.buildSearchQuery(null, null, intent.getStringExtra(EXTRA_KEYWORD), null, null, null, null, 1)
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    private fun openDetail(position: Int) {
        if (ActivityNavigator.isNavigationThrottled(this)) return
        val ids = ArrayList(adapter.cards.map { CardIdFactory.create(it.cardType, it.cardId, it.cardSerialId) })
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
            // CardInfo carries the category id as priority and the address as subtitle.
            val category = if (showCategory) CategoryRegistry.getCategory(card.priority).name + " " else ""
            holder.itemView.findViewById<TextView>(R.id.rowSub)!!.text = category + (card.subtitle ?: "")
            holder.itemView.setOnClickListener { openDetail(holder.bindingAdapterPosition) }
        }

        override fun getItemCount() = cards.size
    }
}
