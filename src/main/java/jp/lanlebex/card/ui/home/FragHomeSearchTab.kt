package jp.lanlebex.card.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import ads.NativeAdCache
import androidx.appcompat.widget.SearchView
import androidx.databinding.DataBindingUtil
import app.databinding.NativeAdBinding5
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.card.CardBase
import app.category.IntPair
import app.location.CardsLoaded
import app.location.LocationMode
import app.location.NearbyCardsViewModel
import app.location.RecentCardsViewModel
import app.navigation.ActivityNavigator
import jp.lanlebex.card.sdk.data.CardIdFactory
import jp.lanlebex.card.ui.carddetail.FragCardDetailPager
import jp.lanlebex.card.ui.dialog.ActivityDetailPagerDialogCommon
import jp.lanlebex.card.ui.search.ActivitySearch
import jp.lanlebex.jiriri.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The home's search tab: the cards near the user (or a random pick when the location is not to be
 * had) and the newly started ones; a tap opens the card's details. Typing searches the shops once
 * the text has rested for 500 ms; pulling down fetches the shops anew.
 */
class FragHomeSearchTab : Fragment() {

    private val nearbyViewModel: NearbyCardsViewModel by viewModels()
    private val recentViewModel: RecentCardsViewModel by viewModels()
    private val adapter = SectionAdapter()
    private val adCache by lazy { NativeAdCache.getInstance(getString(R.string.home_search_native_m)) }
    private lateinit var searchView: SearchView
    private var searchJob: Job? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val v = inflater.inflate(R.layout.frag_home_search_tab, container, false)
        val list = v.findViewById<RecyclerView>(R.id.recyclerView)!!
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter

        searchView = v.findViewById(R.id.search)!!
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                searchJob?.cancel()
                onDelayElapsed()
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                searchJob?.cancel()
                if (!newText.isNullOrBlank()) searchJob = viewLifecycleOwner.lifecycleScope.launch(block = DelayedSearchTask(this@FragHomeSearchTab))
                return true
            }
        })

        val refresh = v.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)!!
        refresh.setOnRefreshListener {
            recentViewModel.refresh()
            nearbyViewModel.filterByCategory(IntPair(null, null))
            refresh.isRefreshing = false
        }

        nearbyViewModel.cardsLiveData.observe(viewLifecycleOwner) { result ->
            if (result is CardsLoaded) {
                val title = if (result.cardSource == LocationMode.NEARBY) R.string.search_tab_nearby else R.string.search_tab_random
                adapter.setSection(0, getString(title), result.cards)
            }
        }
        recentViewModel.cards.observe(viewLifecycleOwner) { cards ->
            adapter.setSection(1, getString(R.string.search_tab_newly), cards)
        }
        HomeUpdateNotifier.getInstance().shopsUpdatedAt.observe(viewLifecycleOwner) {
            nearbyViewModel.filterByCategory(IntPair(null, null))
        }

        // A failed load hands back no ad or the one already shown: the list then goes without its ad row.
        adCache.loadAd(requireContext()) { loaded -> adapter.setAd(loaded.ad != null && !loaded.isAlreadyShown) }

        if (savedInstanceState == null) {
            nearbyViewModel.filterByCategory(IntPair(null, null))
            recentViewModel.refresh()
        }
        return v
    }

    /** The search text has rested: the shops matching it are listed. */
    internal fun onDelayElapsed() {
        val text = searchView.query?.toString()?.trim()
        if (text.isNullOrEmpty()) return
        ActivityNavigator.startActivitySafely(this, ActivitySearch.createKeywordIntent(requireContext(), text))
    }

    private fun openDetail(cards: List<CardBase>, position: Int) {
        if (ActivityNavigator.isNavigationThrottled(this)) return
        nearbyViewModel.addSelectedId(cards[position].cardId)
        val ids = ArrayList(cards.map { CardIdFactory.create(it.cardType, it.cardId, it.cardSerialId) })
        val f = FragCardDetailPager.newInstance(position, ids, 0, false, null)
        ActivityNavigator.startActivitySafely(this, ActivityDetailPagerDialogCommon.createIntent(requireActivity(), f))
    }

    /** The ad row (once an ad is loaded), then two sections (nearby or random pick, then newly started), each a title and its cards. */
    private inner class SectionAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val titles = arrayOfNulls<String>(2)
        private val sections = arrayOf<List<CardBase>>(emptyList(), emptyList())
        private val rows = ArrayList<Pair<Int, Int>>() // section (-1 for the ad), index in it (-1 for the title)
        private var hasAd = false

        fun setAd(shown: Boolean) {
            hasAd = shown
            listRows()
        }

        fun setSection(section: Int, title: String, cards: List<CardBase>) {
            titles[section] = title
            sections[section] = cards
            listRows()
        }

        private fun listRows() {
            rows.clear()
            if (hasAd) rows.add(-1 to -1)
            for (s in sections.indices) {
                if (sections[s].isEmpty()) continue
                rows.add(s to -1)
                sections[s].indices.forEach { rows.add(s to it) }
            }
            notifyDataSetChanged()
        }

        override fun getItemViewType(position: Int) = if (rows[position].first < 0) 2 else if (rows[position].second < 0) 0 else 1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            if (viewType == 2) {
                val row = LayoutHomeSearchAd(parent.context)
                row.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                DataBindingUtil.inflate<NativeAdBinding5>(LayoutInflater.from(parent.context), R.layout.colored_native_ad, row, true)
                return object : RecyclerView.ViewHolder(row) {}
            }
            val layout = if (viewType == 0) R.layout.view_search_section_title else R.layout.view_search_result_row
            return object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false)) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val (section, index) = rows[position]
            if (section < 0) {
                adCache.displayCachedAd(requireContext(), DataBindingUtil.getBinding((holder.itemView as ViewGroup).getChildAt(0))!!, viewLifecycleOwner.lifecycleScope)
                return
            }
            if (index < 0) {
                (holder.itemView as TextView).text = titles[section]
                return
            }
            val card = sections[section][index]
            holder.itemView.findViewById<TextView>(R.id.rowName)!!.text = card.name
            holder.itemView.findViewById<TextView>(R.id.rowSub)!!.text = ""
            holder.itemView.setOnClickListener { openDetail(sections[section], index) }
        }

        override fun getItemCount() = rows.size
    }
}
