/*
 * Coupon tab page of the card screen: it shows the card's coupon list, themes it from card info,
 * and opens the coupon detail, use, comment and history screens. The arguments carry the card id
 * and an outside-button flag, and getters read them on each access. The tab shares state with the
 * activity through CardViewModel: it publishes its swipe state there and observes card info and
 * the selected tab. onCreateView inflates the layout and wires the list, the scroll listener and
 * the bottom padding. onActivityCreated then registers the observers, which need the binding to
 * exist.
 */
package jp.lanlebex.card.ui.card

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import app.card.CardBasicInfo
import app.card.contrastingColor
import app.card.dimColor
import app.databinding.ImageItemBinding
import jp.lanlebex.card.sdk.data.CardId
import jp.lanlebex.card.sdk.data.CouponId
import jp.lanlebex.card.ui.ActivityComm
import jp.lanlebex.card.ui.coupon.FragCouponDetailPager
import jp.lanlebex.card.ui.couponhistory.ActivityCouponHistory
import jp.lanlebex.card.ui.couponuse.ActivityConfirmAndUseCoupon
import jp.lanlebex.card.ui.dialog.ActivityDetailPagerDialogCommon
import jp.lanlebex.jiriri.R
import app.navigation.ActivityNavigator

/**
 * [FragCard] タブ切り替えクーポンページ
 * クーポン一覧を表示
 */
internal class FragCardCouponTab : Fragment {

    constructor() : super()

    companion object {
        // Bottom list padding in dp, used when no outside button is present; onCreateView converts
        // it to px.
        private const val DEFAULT_PADDING_DP = 8
        fun newInstance(cardId: CardId, exsitsOutsideSpButton: Boolean): FragCardCouponTab {
            return FragCardCouponTab().apply {
                arguments = Bundle().apply {
                    putParcelable("cardId", cardId)
                    putBoolean("exsitsOutsideSpButton", exsitsOutsideSpButton)
                }
            }
        }
    }

    val viewModel: CardViewModel by activityViewModels()
    lateinit var binding: ImageItemBinding

    /**
     * Reads the argument on every access. The !! throws if the fragment was created without
     * arguments; newInstance always sets them.
     */
    private val cardId: CardId
        get() = arguments!!.getParcelable<Parcelable>("cardId") as CardId

    /**
     * A missing flag reads as false, which gives the default bottom padding.
     */
    private val hasOutsideSpButton: Boolean
        get() = arguments!!.getBoolean("exsitsOutsideSpButton", false)

    /**
     * canScrollVertically(-1) is true when the list is not at its top, and then NOT_SWIPEABLE is
     * reported. Only at the top does the tab report CAN_SWIPE_DOWN. Each value is paired with
     * COUPON, so observers can tell which tab reported it.
     */
    private fun updateSwipeState() {
        if(binding.Lotteries.recyclerView.canScrollVertically(-1)) {
            // スクロールアップ可能な場合スワイプを無効化
            viewModel.swipeState().value = Pair(FragCard.CardTab.COUPON, CardViewModel.SwipeState.NOT_SWIPEABLE)
        } else {
            // そうでなければ許可
            viewModel.swipeState().value = Pair(FragCard.CardTab.COUPON, CardViewModel.SwipeState.CAN_SWIPE_DOWN)
        }
    }

    private fun onListScrolled() {
        // スクロールに合わせてスワイプ状態を更新
        updateSwipeState()
    }

    /**
     * Null card info is ignored and the previous colors stay. The history icon's click listener is
     * attached only here, so tapping it does nothing until non-null card info has arrived.
     */
    private fun applyTheme(info: CardBasicInfo?) {
        if(info == null) return

        binding.Lotteries.couponSummaryList.setBackgroundColor(contrastingColor(info.imageBackgroundColor, info.imagePrimaryColor))
        binding.Lotteries.noCouponsLabel.setTextColor(dimColor(info.imagePrimaryColor))

        binding.image.setColorFilter(info.imagePrimaryColor)
        binding.image.setOnClickListener(::openCouponHistory)
    }

    private fun openCouponHistory(view: View) {
        val intent = ActivityCouponHistory.createIntent(activity!!, cardId)
        ActivityNavigator.startActivitySafely(activity, intent)
    }

    /**
     * クーポンタブ選択時にスワイプ状態を更新
     */
    private fun onTabSelected(tab: FragCard.CardTab) {
        // Only selection of the coupon tab triggers a check. This makes the swipe state reflect
        // this list's current scroll position as soon as the tab becomes active.
        if(tab == FragCard.CardTab.COUPON) {
            updateSwipeState()
        }
    }

    private fun openCouponDetail(id: CardId, i: Int) {
        if (ActivityNavigator.isNavigationThrottled(this)) return
        // The tapped position is passed with the card id to the pager, which is shown inside
        // ActivityDetailPagerDialogCommon.
        val pager = FragCouponDetailPager.newInstance(id, i)
        val intent = ActivityDetailPagerDialogCommon.createIntent(activity!!, pager)
        ActivityNavigator.startActivitySafely(activity, intent)
    }

    private fun openConfirmCoupon(id: CardId, couponId: CouponId) {
        if(ActivityNavigator.isNavigationThrottled(this)) return
        val act = activity!!
        ActivityNavigator.startActivitySafely(act, ActivityConfirmAndUseCoupon.createIntent(act, id, couponId))
    }

    private fun openCouponComm(id: CardId, couponId: CouponId) {
        ActivityNavigator.startActivitySafely(this, ActivityComm.createCouponIntent(activity, id, couponId))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Both observers use viewLifecycleOwner, so they stop when the view is destroyed. By this
        // point onCreateView has already set binding, which applyTheme and updateSwipeState use.
        viewModel.cardInfo().observe(viewLifecycleOwner) {
            applyTheme(it)
        }
        viewModel.selectedTab().observe(viewLifecycleOwner) {
            onTabSelected(it)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.frag_card_coupon_tab, container, false)

        // Only the detail, use and comment callbacks are wired here. comm is an empty string, and
        // the quick, mail and copy handlers are null.
        binding.Lotteries.couponSummaryList.setCard(
            cardId = cardId,
            comm = "",
            onClicked = { id, position -> openCouponDetail(id, position) },
            onClickedUse = { id, couponId -> openConfirmCoupon(id, couponId) },
            onClickedComm = { id, couponId -> openCouponComm(id, couponId) },
            onClickedQuick = null,
            onClickedMail = null,
            onClickedCopy = null
        )

        // Every scroll event re-checks whether the list is at its top and republishes the swipe
        // state.
        binding.Lotteries.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                onListScrolled()
            }
        })

        val dm = context?.resources?.displayMetrics
        // The density is kept as a Float, with 1 as the fallback when there is no context. At
        // density 3.0, 100 dp becomes 300 px.
        val dp2px = dm?.density ?: 1f
        // The bottom padding is 100 dp with the outside button and DEFAULT_PADDING_DP otherwise,
        // and the other three sides keep their current padding. At density 2.0 that is 200 px
        // versus 16 px; toInt truncates the float product.
        if (hasOutsideSpButton) {
            binding.Lotteries.recyclerView.setPadding(
                binding.Lotteries.recyclerView.paddingLeft,
                binding.Lotteries.recyclerView.paddingTop,
                binding.Lotteries.recyclerView.paddingRight,
                (100 * dp2px).toInt()
            )
        } else {
            // デフォルトpadding
            binding.Lotteries.recyclerView.setPadding(
                binding.Lotteries.recyclerView.paddingLeft,
                binding.Lotteries.recyclerView.paddingTop,
                binding.Lotteries.recyclerView.paddingRight,
                (DEFAULT_PADDING_DP * dp2px).toInt()
            )
        }
        return binding.root
    }
}
