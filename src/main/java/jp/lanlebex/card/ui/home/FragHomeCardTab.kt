package jp.lanlebex.card.ui.home

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.net.Uri
import android.view.ViewStub
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import ads.NativeAdCache
import androidx.databinding.DataBindingUtil
import app.banner.BannerViewModel
import app.databinding.NativeAdCardBinding
import com.google.android.gms.ads.nativead.NativeAd
import app.model.Banner
import imageloader.ImageLoader2
import jp.lanlebex.card.ui.banner.BannerViewPager
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.coupon2.ShopCardCache
import app.coupon2.SyncManager
import app.coupon2.UploadWorkScheduler
import app.coupon2.UsedDateFetcher
import app.api.BannerLogRequest
import jp.lanlebex.card.ui.floatingcard.ViewCardDeck
import jp.lanlebex.jiriri.ZErr
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.activity.result.contract.ActivityResultContracts
import app.card.HomeCard
import app.card.homeCardToCardId
import app.model.Document
import app.navigation.ActivityNavigator
import app.source.HomeViewModel
import deck.CardAdapter
import deck.CardListener
import jp.lanlebex.card.sdk.data.CardId
import jp.lanlebex.card.ui.ActivityComm
import jp.lanlebex.card.ui.card.ActivityCard
import jp.lanlebex.card.ui.cardcreate.ActivityCardCreateDetail
import jp.lanlebex.card.ui.floatingcard.ViewFloatingCard
import jp.lanlebex.card.ui.lottery.ActivityLotteries
import jp.lanlebex.jiriri.MyApp
import jp.lanlebex.jiriri.R
import kotlinx.coroutines.launch

/**
 * The home's card tab: the user's cards as a deck (favourites first). A tap opens the card from
 * its floating card (a card the user made, on its own screen); the bookmark toggles the favourite;
 * the top buttons switch the deck between vertical and horizontal and open the lotteries. Above the
 * deck the banners page by; a tap opens the banner's link. With no card the no-card panel shows; its card opens the add-card menu.
 */
class FragHomeCardTab : Fragment(), CardListener {

    private lateinit var deck: ViewCardDeck
    private lateinit var noCardStub: ViewStub
    private var noCardView: View? = null
    private lateinit var adapter: CardAdapter
    private val viewModel: HomeViewModel by viewModels()
    private val bannerViewModel: BannerViewModel by viewModels()
    private val bannerAdapter = BannerAdapter()
    private var openedCard: CardId? = null

    // The card opened from the deck: back from its screen the deck lays it out again (changed or gone); the card
    // menu's refresh ("result" 1) refreshes it from the server.
    private val cardLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        deck.clearSelection()
        val cardId = openedCard ?: return@registerForActivityResult
        if (it.resultCode == Activity.RESULT_OK && it.data?.getIntExtra("result", 0) == 1) {
            ActivityNavigator.startActivitySafely(this, ActivityComm.createIntent(requireContext(), cardId))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val v = inflater.inflate(R.layout.frag_home_card_tab, container, false)
        deck = v.findViewById(R.id.cardDeck)!!
        noCardStub = v.findViewById(R.id.noCardStub)!!
        adapter = CardAdapter(requireContext())
        deck.setListener(this)
        deck.setAdapter(adapter)

        v.findViewById<View>(R.id.spreadVertical)!!.setOnClickListener { if (!deck.isVertical) deck.toggleOrientation() }
        v.findViewById<View>(R.id.spreadHorizontal)!!.setOnClickListener { if (deck.isVertical) deck.toggleOrientation() }
        v.findViewById<View>(R.id.lotteriesButton)!!.setOnClickListener { openLotteries() }
        v.findViewById<View>(R.id.lotteriesSmall)!!.setOnClickListener { openLotteries() }
        val refresh = v.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)!!
        refresh.setOnRefreshListener {
            SyncManager(requireContext()).runSync(force = true, showToast = true)
            ShopCardCache(requireContext()).refresh(object : ShopCardCache.ResultCallback {
                override fun onResult(success: Boolean, error: ZErr?) {
                    refresh.isRefreshing = false
                }
            }, true, viewLifecycleOwner.lifecycleScope)
        }

        val bannerPager = v.findViewById<BannerViewPager>(R.id.bannerPager)!!
        bannerPager.adapter = bannerAdapter
        bannerViewModel.banners.observe(viewLifecycleOwner) { banners ->
            bannerAdapter.banners = banners.sortedBy { it.priority }
            showBanners(bannerPager)
        }
        NativeAdCache.getInstance(getString(R.string.home_banner_native_m)).loadAd(requireContext()) { loaded ->
            bannerAdapter.ad = loaded.ad
            showBanners(bannerPager)
        }

        @Suppress("UNCHECKED_CAST")
        (viewModel.homeCard as LiveData<List<Document>?>).observe(viewLifecycleOwner) { rows ->
            val cards = rows.orEmpty().map { it.toHomeCard() }
            adapter.setCards(cards)
            showNoCard(cards.isEmpty())
        }
        return v
    }

    private fun showBanners(bannerPager: View) {
        bannerAdapter.notifyDataSetChanged()
        bannerPager.visibility = if (bannerAdapter.count == 0) View.GONE else View.VISIBLE
    }

    private fun showNoCard(empty: Boolean) {
        if (empty && noCardView == null) noCardView = noCardStub.inflate().apply {
            findViewById<View>(R.id.noCardAddButton)!!.setOnClickListener { (activity as ActivityMain).openAddCardMenu() }
        }
        noCardView?.visibility = if (empty) View.VISIBLE else View.GONE
        deck.visibility = if (empty) View.GONE else View.VISIBLE
    }

    override fun onResume() {
        super.onResume()
        bannerViewModel.startRefreshTimer()
    }

    /** Fetches the banners now, the timer's next fetch a full period later. */
    fun refreshBanners() {
        bannerViewModel.startRefreshLoop()
    }

    override fun onPause() {
        bannerViewModel.cancelRefreshTimer()
        super.onPause()
    }

    private fun openBanner(banner: Banner) {
        val link = banner.linkUrl
        if (link.isNullOrEmpty() || ActivityNavigator.isNavigationThrottled(this)) return
        UploadWorkScheduler.scheduleBannerLog(requireContext(), BannerLogRequest.LogType.TAP, banner.bannerId)
        ActivityNavigator.openUrl(requireContext(), Uri.parse(link))
    }

    /** The banners, one page each; a tap opens the banner's link. A loaded native ad takes the last page. */
    private inner class BannerAdapter : PagerAdapter() {
        var banners: List<Banner> = emptyList()
        var ad: NativeAd? = null

        override fun getCount() = banners.size + (if (ad != null) 1 else 0)

        override fun isViewFromObject(view: View, item: Any) = view === item

        override fun getItemPosition(item: Any) = POSITION_NONE

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            if (position == banners.size) return adPage(container, ad!!)
            val banner = banners[position]
            val image = LayoutInflater.from(container.context).inflate(R.layout.frag_home_card_tab_banner, container, false) as ImageView
            ImageLoader2.getInstance(container.context).load(image, null, banner.imageKey, ImageLoader2.ImageType.TYPE_CARD_BIG, false, null)
            image.setOnClickListener { openBanner(banner) }
            container.addView(image)
            return image
        }

        override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
            container.removeView(item as View)
        }
    }

    /** The native ad's page (frag_home_card_tab_banner_admob): its texts in the content part, registered with the ad view. */
    private fun adPage(container: ViewGroup, ad: NativeAd): View {
        val page = DataBindingUtil.inflate<NativeAdCardBinding>(LayoutInflater.from(container.context), R.layout.frag_home_card_tab_banner_admob, container, true)
        val content = page.footerBinding
        content.contentAdTitle.setText(R.string.ad_label)
        content.contentHeadLine.text = ad.headline
        content.contentBody.text = ad.body
        content.contentCallToAction.text = ad.callToAction
        page.headerBinding.root.visibility = View.GONE
        page.nativeAdView.headlineView = content.contentHeadLine
        page.nativeAdView.bodyView = content.contentBody
        page.nativeAdView.callToActionView = content.contentCallToAction
        page.nativeAdView.mediaView = page.mediaView
        page.nativeAdView.setNativeAd(ad)
        return page.root
    }

    private fun openLotteries() {
        if (ActivityNavigator.isNavigationThrottled(this)) return
        ActivityNavigator.startActivitySafely(this, ActivityLotteries.createIntent(requireContext(), null, IntArray(0)))
    }

    override fun onScrollPosChanged(vertical: Boolean, scrollPos: Float) {
    }

    /** The bookmark of a card: toggles its favourite flag and sends it to the server, which clears its unsent mark. */
    override fun onCardDragged(card: HomeCard) {
        val fetcher = UsedDateFetcher(requireContext())
        MyApp.instance.launch { fetcher.fetchUsedDate(homeCardToCardId(card), !card.bookmarkFlag) }
    }

    override fun onCardSelected(card: HomeCard, view: ViewFloatingCard): Boolean {
        if (ActivityNavigator.isNavigationThrottled(this)) return false
        val cardId = homeCardToCardId(card)
        // A card the user made (card type 1) opens on its own screen: its picture, phone and memo.
        val intent = if (card.cardType == 1) ActivityCardCreateDetail.createIntentForCard(requireContext(), cardId)
            else ActivityCard.createIntentFromFloating(requireContext(), cardId, card, view, deck.height)
        openedCard = cardId
        return ActivityNavigator.launchSafely(this, cardLauncher, intent)
    }

    override fun onEmptyCardSelected(view: ViewFloatingCard) {
    }
}

/** The card's row as the deck (and the card screen's picture) shows it. */
internal fun Document.toHomeCard() = HomeCard(
    cardType ?: 0, cardId ?: 0, 0, shopCardSerialId ?: -1L,
    name, nameFuriganaSearch, thumbnailUrl, visualContentsUrl,
    (imageBackgroundColor ?: 0L).toInt(), (imagePrimaryColor ?: 0L).toInt(),
    (imageSecondaryColor ?: 0L).toInt(), (imageDetailColor ?: 0L).toInt(),
    0, 0, bookmarkFlag == 1, serviceStatus ?: "",
)
