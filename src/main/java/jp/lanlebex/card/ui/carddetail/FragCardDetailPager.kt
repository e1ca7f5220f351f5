package jp.lanlebex.card.ui.carddetail

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.card.CardBase
import app.card.CardKind
import app.card.cardType
import app.coupon2.ShopCache
import app.coupon2.ShopCardCache
import app.coupon3.CardItem2
import app.databinding.CardDetailBinding
import app.databinding.PagerArrowsRecyclerBinding
import app.mission.MapLocation
import app.model.MapShop
import app.navigation.ActivityNavigator
import app.share.ShareIntents
import app.view.PagerButtonsController
import jp.lanlebex.card.db.CardDatabase
import jp.lanlebex.card.sdk.data.CardId
import jp.lanlebex.card.sdk.data.CardIdFactory
import jp.lanlebex.card.ui.ActivityComm
import jp.lanlebex.card.ui.card.ActivityCard
import jp.lanlebex.card.ui.card.ActivityCardWebView
import jp.lanlebex.jiriri.R
import jp.lanlebex.jiriri.ZErr
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.Serializable

/**
 * The details of cards, one page each (CardItem2 through CardDetailBinding), opening at the given page; the arrows turn
 * the pages. The pages are the cards CardDetailViewModel finds of the ids, in their order: a held card's page offers
 * opening it (unless myCard) and its links; a shop's page, with the details the server gives, offers getting its card.
 * source tells where it was opened from (53: the map, 63: a finished service).
 */
class FragCardDetailPager : Fragment() {

    companion object {
        fun newInstance(position: Int, cardIds: ArrayList<*>, source: Int, myCard: Boolean, extra: Serializable?): FragCardDetailPager =
            FragCardDetailPager().apply {
                arguments = Bundle().apply {
                    putInt("position", position)
                    putSerializable("cardIds", cardIds)
                    putInt("source", source)
                    putBoolean("myCard", myCard)
                    putSerializable("extra", extra)
                }
            }
    }

    private val model: CardDetailViewModel by viewModels()
    private val adapter = PageAdapter()
    private val getCard = cardGetter { requireArguments().getInt("source") }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<PagerArrowsRecyclerBinding>(inflater, R.layout.frag_card_detail_pager, container, false)
        val pager = binding.recyclerView
        pager.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        PagerSnapHelper().attachToRecyclerView(pager)
        pager.adapter = adapter
        PagerButtonsController(binding.toolbarInclude.actionView, binding.toolbarInclude.arrowView, pager)
        binding.toolbarInclude.deleteButton.setOnClickListener { parentFragmentManager.beginTransaction().remove(this).commit() }
        val ids = (requireArguments().getSerializable("cardIds") as ArrayList<*>).map { it as CardId }
        var position = if (savedInstanceState == null) requireArguments().getInt("position") else -1
        var refreshed = false
        model.results.observe(viewLifecycleOwner) { cards ->
            adapter.cards = cards
            adapter.notifyDataSetChanged()
            if (position in cards.indices) {
                pager.scrollToPosition(position)
                position = -1
            }
            // A shop the tables lack (added since the map's shops were fetched): they are fetched anew, once; its row
            // reaches the pages.
            if (cards.size < ids.size && !refreshed) {
                refreshed = true
                ShopCardCache(requireContext()).requestRefresh(null, model.viewModelScope)
            }
        }
        model.loadCards(ids)
        return binding.root
    }

    /** The page of [card]: a held card's from its row, a shop's from its map row and the details the server gives. */
    private suspend fun itemOf(card: CardBase): CardItem2? {
        val ctx = requireContext()
        val db = CardDatabase.getInstance(ctx)
        val openUrl = { url: String -> ActivityNavigator.openUrl(ctx, Uri.parse(url)) }
        if (cardType(card) == CardKind.SHOPCARD) {
            val doc = withContext(Dispatchers.IO) { db.userCardDao().getDetail(card.cardId) } ?: return null
            return CardItem2.createFromExtendedCard(ctx, doc, requireArguments().getBoolean("myCard"),
                { id -> ActivityNavigator.startActivitySafely(this, ActivityCard.createIntent(ctx, id, true, false)) },
                { ShareIntents.dialNumber(ctx, doc.tel) }, { ShareIntents.shareItem(ctx, MapLocation(doc.lat, doc.lon), doc.name) }, openUrl,
                { title, url -> ActivityNavigator.startActivitySafely(this, ActivityCardWebView.createIntent(ctx, title, url)) })
        }
        @Suppress("UNCHECKED_CAST")
        val shop = (db.shopCardDao().getByCategory(card.cardId) as LiveData<MapShop?>).asFlow().first() ?: return null
        val onMap = { ShareIntents.shareItem(ctx, MapLocation(shop.lat, shop.lon), shop.name) }
        val fetched = ShopCache().fetchShop(card.cardId, viewLifecycleOwner.lifecycleScope)
        return fetched.shop?.let { info -> CardItem2.createFromShop(ctx, shop, info, getCard, { ShareIntents.dialNumber(ctx, info.tel) }, onMap, openUrl) }
            ?: CardItem2.createFromShopError(ctx, shop, fetched.err, getCard, onMap, null)
    }

    private class Page(val binding: CardDetailBinding) : RecyclerView.ViewHolder(binding.root) {
        var load: Job? = null
    }

    private inner class PageAdapter : RecyclerView.Adapter<Page>() {
        var cards: List<CardBase> = emptyList()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Page(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.view_card_detail, parent, false))

        override fun onBindViewHolder(holder: Page, position: Int) {
            val card = cards[position]
            holder.load?.cancel()
            holder.binding.setItem(null)
            holder.load = viewLifecycleOwner.lifecycleScope.launch { itemOf(card)?.let(holder.binding::setItem) }
        }

        override fun getItemCount() = cards.size
    }
}

/**
 * Gets the card of a shop by its id: ActivityComm gets it from the server (telling it [source]), then its card screen
 * opens. To be made while the fragment is created.
 */
fun Fragment.cardGetter(source: () -> Int): (Int) -> Unit {
    val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK && it.data!!.getParcelableExtra<ZErr>("err") == null) {
            val id = it.data!!.getParcelableExtra<Parcelable>("shopId") as CardId
            ActivityNavigator.startActivitySafely(this, ActivityCard.createIntentWithHandler(requireContext(), id, true, false))
        }
    }
    return { shopId ->
        if (!ActivityNavigator.isNavigationThrottled(this)) ActivityNavigator.launchSafely(this, launcher,
            ActivityComm.createIntent(requireContext(), CardIdFactory.createMasterId(0, shopId), source(), null))
    }
}
