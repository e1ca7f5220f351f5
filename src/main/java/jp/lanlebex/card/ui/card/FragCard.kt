package jp.lanlebex.card.ui.card

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.databinding.DataBindingUtil
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.card.resetCardBasicColors
import app.databinding.FragCardBinding
import app.navigation.ActivityNavigator
import com.google.android.material.tabs.TabLayoutMediator
import jp.lanlebex.card.ui.floatingcard.ViewFloatingCard
import jp.lanlebex.card.ui.home.toHomeCard
import jp.lanlebex.card.ui.listen.ActivityListen
import jp.lanlebex.card.ui.widgets.SwipeCloseFrameLayout
import jp.lanlebex.jiriri.R
import model.ListItemViewModel

/**
 * The card page (FragCardBinding): the card's name and picture, its member number and web page, listening for a shop's
 * touch, the overflow menu, a refresh, and the card, coupon and message tabs; a swipe down closes it. A closed or ended
 * service shows its notice row, and its notice once.
 */
class FragCard : Fragment() {

    enum class CardTab { CARD, COUPON, MESSAGE }

    companion object {
        fun newInstance(arg: StartArg): FragCard =
            FragCard().apply { arguments = Bundle().apply { putSerializable("arg", arg) } }
    }

    private val model: CardViewModel by activityViewModels()

    private val startArg: StartArg
        get() = requireArguments().getSerializable("arg") as StartArg

    private var noticeShown = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<FragCardBinding>(inflater, R.layout.frag_card, container, false)
        val cardId = startArg.cardId
        model.load(cardId)
        if (savedInstanceState == null) {
            model.selectedTab().value = (startArg as? CardStartArg)?.initialTab ?: CardTab.CARD
        }
        noticeShown = savedInstanceState?.getBoolean("noticeShown") ?: false

        // The project's buttons the binding has no field for, in its footer.
        val web = binding.mFooter.findViewById<View>(R.id.webButton)!!
        val memberNumber = binding.mFooter.findViewById<View>(R.id.memberNumberButton)!!
        showPicture(binding.mFloatingCard)
        var shown = false
        model.card().observe(viewLifecycleOwner) { card ->
            // The card deleted (from its menu): its screen closes.
            if (card == null && shown) activity?.finish()
            shown = shown || card != null
            binding.mTitle.text = card?.name
            if (card != null && startArg !is FloatingStartArg) binding.mFloatingCard.setData(card.toHomeCard())
            web.visibility = if (card?.webContentsUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
            memberNumber.visibility = if (card?.barcode.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        model.stampTab().observe(viewLifecycleOwner) { (info, stamp, _) ->
            // A closed shop or an ended service: its notice row, whose word opens the notice; the notice also opens once,
            // over the page. It names the stamp card the shop's group shares (the card's row has none, its stamp row has).
            val closed = info.serviceStatus in ActivityServiceFin.endedStatuses
            val notice = ActivityServiceFin.createIntent(requireContext(), info.copy(stampFormatId = stamp.stampFormatId))
            val colors = resetCardBasicColors(info)
            binding.mIncludedBinding.root.visibility = if (closed) View.VISIBLE else View.GONE
            binding.mIncludedBinding.setViewModel(ListItemViewModel(colors.imagePrimaryColor, {
                if (!ActivityNavigator.isNavigationThrottled(this)) ActivityNavigator.startActivitySafely(this, notice)
            }, colors.imagePrimaryColor, colors.imageBackgroundColor, if (info.serviceStatus == "CLOSE") "閉店について" else "サービス終了について"))
            if (!noticeShown && closed) {
                noticeShown = true
                ActivityNavigator.startActivitySafely(this, notice)
            }
        }

        memberNumber.setOnClickListener {
            if (ActivityNavigator.isNavigationThrottled(this)) return@setOnClickListener
            val card = model.card().value ?: return@setOnClickListener
            ActivityNavigator.showDialog(this, DiagFragBarcode.newInstance(card.barcode, "会員番号"))
        }
        web.setOnClickListener {
            if (ActivityNavigator.isNavigationThrottled(this)) return@setOnClickListener
            val card = model.card().value ?: return@setOnClickListener
            ActivityNavigator.startActivitySafely(this,
                ActivityCardWebView.createIntent(requireContext(), card.name ?: "", card.webContentsUrl!!))
        }
        binding.mIcon.setOnClickListener {
            if (ActivityNavigator.isNavigationThrottled(this)) return@setOnClickListener
            val card = model.card().value ?: return@setOnClickListener
            ActivityNavigator.showDialog(this, DialogOverflowMenu.newInstance(cardId, card))
        }
        binding.mExtendedFab.setOnClickListener {
            if (ActivityNavigator.isNavigationThrottled(this)) return@setOnClickListener
            (activity as? ActivityCard)?.launchIntent(ActivityListen.createIntent(requireContext(), false))
        }
        binding.mFab.setOnClickListener {
            if (ActivityNavigator.isNavigationThrottled(this)) return@setOnClickListener
            (activity as? ActivityCard)?.openComm()
        }

        // The card, coupon and message tabs: the tab strip and the pager follow the selected tab and set it.
        binding.mPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = CardTab.values().size
            override fun createFragment(position: Int): Fragment = when (CardTab.values()[position]) {
                CardTab.CARD -> FragCardStampAndPointTab.newInstance(cardId)
                CardTab.COUPON -> FragCardCouponTab.newInstance(cardId, false)
                CardTab.MESSAGE -> FragCardMessageTab.newInstance(cardId)
            }
        }
        TabLayoutMediator(binding.mTabs, binding.mPager) { tab, position ->
            tab.text = listOf("カード", "クーポン", "メッセージ")[position]
            tab.id = listOf(R.id.cardTab, R.id.couponTab, R.id.messageTab)[position]
        }.attach()
        binding.mPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) { model.selectedTab().value = CardTab.values()[position] }
        })
        model.selectedTab().observe(viewLifecycleOwner) { binding.mPager.currentItem = it.ordinal }

        // Swipe down closes the card while the selected tab allows it (its list at its top).
        binding.mSwipeCard.setCanCloseListener {
            val (tab, state) = model.swipeState().value ?: return@setCanCloseListener false
            tab == model.selectedTab().value && state == CardViewModel.SwipeState.CAN_SWIPE_DOWN
        }
        binding.mSwipeCard.setListener(object : SwipeCloseFrameLayout.SwipeListener {
            override fun onClose() { activity?.finish() }
            override fun onProgress(progress: Float) {}
        })
        return binding.root
    }

    /**
     * The card's picture at the top. Opened from the deck, it starts as the card was there (its pose and size, at most
     * a third of the deck's height) and moves into place; opened otherwise, it shows unless the thumbnail is not wanted.
     */
    private fun showPicture(card: ViewFloatingCard) {
        when (val arg = startArg) {
            is FloatingStartArg -> {
                card.setData(arg.previousCard)
                card.layoutParams.width = arg.width
                card.setVisibleHeight(minOf(arg.height, arg.containerHeight / 3))
                card.pivotX = arg.pivotX
                card.pivotY = arg.pivotY
                card.rotation = arg.rotation
                card.translationY = arg.translationY
                card.animate().rotation(0f).translationY(0f).start()
            }
            else -> {
                card.visibility = if ((arg as? CardStartArg)?.isThumbnailVisible == false) View.GONE else View.VISIBLE
                card.setVisibleHeight(resources.displayMetrics.heightPixels / 3)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("noticeShown", noticeShown)
    }

    /** Back on the coupon or message tab returns to the card tab; on the card tab it closes the screen. */
    fun handleBackPressed() {
        if (model.selectedTab().value != CardTab.CARD) {
            model.selectedTab().value = CardTab.CARD
        } else {
            activity?.finish()
        }
    }
}
