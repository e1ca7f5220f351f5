/*
 * Feeds one list from two view models: their LiveData observers hand cards to SectionAdapter,
 * whose setters rebuild a list of row types. The nearby row holds AdsAdapter, whose taps and get
 * marks come back through two SingleLiveEvents that the fragment observes and turns into
 * openDetail and getCard. The filter field is shared by the category tabs and loadNearby: a tab
 * click stores it and reloads, as do a pull-down and each fetch time posted by HomeUpdateNotifier.
 * Each keystroke cancels searchJob and starts a new DelayedSearchTask; a submit cancels it and
 * searches at once through onDelayElapsed.
 */
package jp.lanlebex.card.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import app.card.CardDetail
import app.card.CardInfo
import app.card.toCardId
import app.category.IntPair
import app.coupon3.CardPreview
import app.databinding.CategoryGridBinding
import app.databinding.CategoryTabsBinding
import app.databinding.NewlyBindingBase
import app.databinding.SearchTabBaseBinding
import app.location.CardsLoaded
import app.location.LocationMode
import app.location.NearbyCardsViewModel
import app.location.RecentCardsViewModel
import app.navigation.ActivityNavigator
import app.source.FooterViewHolder
import app.source.HeaderViewHolder
import app.source.LotteryViewHolder
import app.view.SingleLiveEvent
import jp.lanlebex.card.sdk.data.CardId
import jp.lanlebex.card.ui.carddetail.FragCardDetailPager
import jp.lanlebex.card.ui.carddetail.cardGetter
import jp.lanlebex.card.ui.category.CategoryFilter
import jp.lanlebex.card.ui.dialog.ActivityDetailPagerDialogCommon
import jp.lanlebex.card.ui.map.ActivityMap
import jp.lanlebex.card.ui.search.ActivitySearch
import jp.lanlebex.jiriri.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import model.AdsAdapter

/**
 * The home's search tab: the cards near the user (or a random pick when the location is not to be
 * had), of the category its tabs choose, and the newly started ones; a tap on a card opens the
 * details, its get mark gets it; a category tile opens the map on its category. Typing searches
 * the shops once the text has rested for 500 ms; pulling down fetches the shops anew.
 */
class FragHomeSearchTab : Fragment() {

    /**
     * Both view models are scoped to the fragment, so they keep their data across a recreated
     * view; this is why the first loads run only without saved state.
     */
    private val nearbyViewModel: NearbyCardsViewModel by viewModels()
    private val recentViewModel: RecentCardsViewModel by viewModels()
    /**
     * Created with the fragment, so it outlives each view; its rows change only through the three
     * setters.
     */
    private val adapter = SectionAdapter()
    /**
     * Carries the tapped position with the ids of the whole row, so the details pager can page
     * through all of them.
     */
    private val cardClicked = SingleLiveEvent<Pair<Int, List<CardId>>>()
    private val cardGetClicked = SingleLiveEvent<CardBase>()
    /**
     * Lazy because requireContext needs an attached fragment; it runs in the fragment's scope, not
     * the view's.
     */
    private val nearbyAdapter by lazy { AdsAdapter(requireContext(), lifecycleScope, cardClicked, cardGetClicked) }
    private val newlyAdapter = NewlyAdapter()
    private val getCard = cardGetter { 0 }
    /** The category (or OEM type) the nearby cards are of; both null for every shop. */
    private var filter = CategoryFilter(null, null)
    /**
     * Lazy since getString needs the fragment attached to its host.
     */
    private val adCache by lazy { NativeAdCache.getInstance(getString(R.string.home_search_native_m)) }
    private lateinit var searchView: SearchView
    /**
     * The one pending delayed search; every change and every submit cancel it first, so at most
     * one is waiting.
     */
    private var searchJob: Job? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val v = inflater.inflate(R.layout.frag_home_search_tab, container, false)
        val list = v.findViewById<RecyclerView>(R.id.recyclerView)!!
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter

        searchView = v.findViewById(R.id.search)!!
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                // Cancelled before searching at once, so the pending task does not start the same
                // keyword search again.
                searchJob?.cancel()
                onDelayElapsed()
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                searchJob?.cancel()
                // Blank text only cancels; the task runs in the view's scope, so destroying the
                // view cancels it too.
                if (!newText.isNullOrBlank()) searchJob = viewLifecycleOwner.lifecycleScope.launch(block = DelayedSearchTask(this@FragHomeSearchTab))
                return true
            }
        })

        val refresh = v.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)!!
        refresh.setOnRefreshListener {
            // Turns the spinner off at once rather than when the new cards arrive.
            recentViewModel.refresh()
            loadNearby()
            refresh.isRefreshing = false
        }

        nearbyViewModel.cardsLiveData.observe(viewLifecycleOwner) { result ->
            if (result is CardsLoaded) {
                // The title follows the source the view model used: NEARBY gets the nearby title,
                // anything else the random one.
                val title = if (result.cardSource == LocationMode.NEARBY) R.string.search_tab_nearby else R.string.search_tab_random
                adapter.setNearby(getString(title), result.cards)
            }
        }
        recentViewModel.cards.observe(viewLifecycleOwner) { cards -> adapter.setNewly(cards) }
        cardClicked.observe(viewLifecycleOwner) { (position, ids) -> openDetail(ids, position) }
        cardGetClicked.observe(viewLifecycleOwner) { getCard(it.cardId) }
        // The notifier keeps its last time, and LiveData hands a set value to each new observer,
        // so this also reloads on a new view once any fetch was posted.
        HomeUpdateNotifier.getInstance().shopsUpdatedAt.observe(viewLifecycleOwner) {
            loadNearby()
        }

        // A failed load hands back no ad or the one already shown: the list then goes without its ad row.
        adCache.loadAd(requireContext()) { loaded -> adapter.setAd(loaded.ad != null && !loaded.isAlreadyShown) }

        // Only on the first creation; on a restore the view models still hold their cards and
        // redeliver them to the new observers.
        if (savedInstanceState == null) {
            loadNearby()
            recentViewModel.refresh()
        }
        return v
    }

    /** The search text has rested: the shops matching it are listed. */
    internal fun onDelayElapsed() {
        // Trimmed, so a query of only spaces starts no search.
        val text = searchView.query?.toString()?.trim()
        if (text.isNullOrEmpty()) return
        ActivityNavigator.startActivitySafely(this, ActivitySearch.createKeywordIntent(requireContext(), text))
    }

    /**
     * Passes the shared filter's category and OEM type; both null ask for every shop.
     */
    private fun loadNearby() = nearbyViewModel.filterByCategory(IntPair(filter.categoryId, filter.oemType))

    /** Opens the details of the cards [ids], at [position]. */
    private fun openDetail(ids: List<CardId>, position: Int) {
        if (ActivityNavigator.isNavigationThrottled(this)) return
        // The tapped card's shop is recorded in the view model before the pager opens.
        nearbyViewModel.addSelectedId(ids[position].shopId)
        // The ids are copied into an ArrayList for the pager's arguments.
        val f = FragCardDetailPager.newInstance(position, ArrayList(ids), 0, false, null)
        ActivityNavigator.startActivitySafely(this, ActivityDetailPagerDialogCommon.createIntent(requireActivity(), f))
    }

    /**
     * The category tiles, the ad row (once an ad is loaded), then two sections, each a row of cards: the nearby ones
     * (or a random pick), under the category tabs that filter them, and the newly started ones.
     */
    private inner class SectionAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var nearbyTitle: String? = null
        private var nearby: List<CardInfo> = emptyList()
        private var newly: List<CardDetail> = emptyList()
        /**
         * Holds a view type per position; getItemViewType and getItemCount read only this list.
         */
        private val rows = ArrayList<Int>() // the view types below, in order
        private var hasAd = false

        fun setAd(shown: Boolean) {
            hasAd = shown
            listRows()
        }

        fun setNearby(title: String, cards: List<CardInfo>) {
            nearbyTitle = title
            nearby = cards
            listRows()
        }

        fun setNewly(cards: List<CardDetail>) {
            newly = cards
            listRows()
        }

        /**
         * Always in the same order: CATEGORY first, AD when an ad was loaded, NEARBY once any
         * title was set, even with no cards, and NEWLY only when it has cards. With an ad, nearby
         * loaded and no newly cards this gives [3, 2, 0], three rows.
         */
        private fun listRows() {
            rows.clear()
            rows.add(CATEGORY)
            if (hasAd) rows.add(AD)
            if (nearbyTitle != null) rows.add(NEARBY)
            if (newly.isNotEmpty()) rows.add(NEWLY)
            // A full change, since an added row shifts the positions of the ones after it.
            notifyDataSetChanged()
        }

        override fun getItemViewType(position: Int) = rows[position]

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            when (viewType) {
                NEARBY -> {
                    // The tabs take the current filter when the row is made; binding the row again
                    // does not reselect them, so the click listener selects them itself.
                    val binding = DataBindingUtil.inflate<CategoryTabsBinding>(inflater, R.layout.frag_home_search_tab_nearby_item, parent, false)
                    binding.categoryList.layoutManager = LinearLayoutManager(parent.context, LinearLayoutManager.HORIZONTAL, false)
                    // The fragment's one AdsAdapter, so a recreated row shows the same cards and
                    // keeps its click events.
                    binding.categoryList.adapter = nearbyAdapter
                    binding.categoryTabs.selectCategory(filter)
                    binding.categoryTabs.setOnCategoryClickListener {
                        filter = it
                        binding.categoryTabs.selectCategory(it)
                        loadNearby()
                    }
                    // onBindViewHolder tells the rows apart by holder class, so each view type
                    // needs a holder class of its own.
                    return FooterViewHolder(binding)
                }
                NEWLY -> {
                    val binding = DataBindingUtil.inflate<NewlyBindingBase>(inflater, R.layout.frag_home_search_tab_newly_item, parent, false)
                    binding.newlyRecyclerView.layoutManager = LinearLayoutManager(parent.context, LinearLayoutManager.HORIZONTAL, false)
                    binding.newlyRecyclerView.adapter = newlyAdapter
                    binding.setDescription(getString(R.string.search_tab_newly))
                    return LotteryViewHolder(binding)
                }
                CATEGORY -> {
                    val binding = DataBindingUtil.inflate<CategoryGridBinding>(inflater, R.layout.frag_home_search_tab_category, parent, false)
                    binding.setSubtitle(getString(R.string.search_tab_category))
                    // The binding names its tiles in the order of their ids' names (beauty, fashion, gourmet, ...).
                    val tiles = listOf(binding.cardThird to 100, binding.cardTop to 200, binding.cardFourth to 300, binding.cardSecond to 400,
                        binding.cardSixth to 500, binding.cardFifth to 600, binding.cardEighth to 700, binding.cardSeventh to 800)
                    for ((tile, categoryId) in tiles) tile.setOnClickListener {
                        // The throttle check keeps quick repeated taps from opening the map more
                        // than once.
                        if (!ActivityNavigator.isNavigationThrottled(this@FragHomeSearchTab)) {
                            ActivityNavigator.startActivitySafely(this@FragHomeSearchTab, ActivityMap.getStartIntent(requireContext(), categoryId, null))
                        }
                    }
                    return HeaderViewHolder(binding)
                }
            }
            // Any other type falls through to here, which leaves the AD row: the ad layout is
            // attached into a LayoutHomeSearchAd as its first child.
            val row = LayoutHomeSearchAd(parent.context)
            row.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            DataBindingUtil.inflate<NativeAdBinding5>(inflater, R.layout.colored_native_ad, row, true)
            return object : RecyclerView.ViewHolder(row) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (holder) {
                is FooterViewHolder -> {
                    // The nearby cards are handed to the shared adapter on every bind of the row.
                    holder.binding.titleText.text = nearbyTitle
                    nearbyAdapter.submitCards(nearby)
                }
                is LotteryViewHolder -> newlyAdapter.cards = newly
                is HeaderViewHolder -> {}
                else -> adCache.displayCachedAd(requireContext(), DataBindingUtil.getBinding((holder.itemView as ViewGroup).getChildAt(0))!!, viewLifecycleOwner.lifecycleScope)
            }
        }

        override fun getItemCount() = rows.size
    }

    /** The newly started cards: a tap on one opens the details of them all at it, its get mark gets it. */
    private class NewlyHolder(val binding: SearchTabBaseBinding) : RecyclerView.ViewHolder(binding.root)

    private inner class NewlyAdapter : RecyclerView.Adapter<NewlyHolder>() {
        var cards: List<CardDetail> = emptyList()
            set(value) {
                // Setting the list redraws every item, since the whole list is replaced.
                field = value
                notifyDataSetChanged()
            }

        override fun getItemCount() = cards.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            NewlyHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.newly_listitem, parent, false))

        override fun onBindViewHolder(holder: NewlyHolder, position: Int) {
            val card = cards[position]
            // The tap maps the list as it stands when tapped to ids, and opens them at the
            // position this holder was bound to.
            val preview = CardPreview.fromCard(card, { openDetail(cards.map(::toCardId), position) }, { getCard(card.cardId) })
            holder.binding.setViewModel(preview)
            preview.bind(holder.binding)
        }
    }

    private companion object {
        /**
         * View types stored in rows; the values only need to be distinct.
         */
        const val NEARBY = 0
        const val NEWLY = 1
        const val AD = 2
        const val CATEGORY = 3
    }
}
