/*
 * Builds the card tab as a list with exactly one row, a StampCardViewHolder made up front, and
 * rebinds that row on every stampTab emission of the CardViewModel it shares with FragCard.
 * Through the same model it sets the selected tab when the row's coupon action runs. It also
 * reports a swipe state, tagged CARD, as the list scrolls and whenever this tab becomes selected.
 * FragCard uses that state to decide whether a swipe down closes the screen. When Eligibility
 * accepts the card's shop, a reward portal block is added to the root.
 */
package jp.lanlebex.card.ui.card

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.card.resetCardBasicColors
import app.databinding.DetailScreenBinding
import app.databinding.HistoryListBinding
import app.databinding.RakutenPortalBindingBase
import app.lottery.Eligibility
import app.model.Stamp
import app.navigation.ActivityNavigator
import app.portal.ImageItem
import jp.co.valvilio.reward.rewardsdk.api.RakutenReward
import jp.lanlebex.card.sdk.data.CardId
import jp.lanlebex.card.ui.ActivityComm
import jp.lanlebex.card.ui.dialog.ActivityDetailPagerDialogCommon
import jp.lanlebex.card.ui.stampandpoint.FragStampAndPointDetailPager
import jp.lanlebex.card.ui.stampandpoint.FragStampAndPointHistoryList
import jp.lanlebex.jiriri.R
import model.StampCardViewHolder

/**
 * [FragCard]'s card tab (frag_card_stamp_and_point_tab): its list's row is the card's stamps or points, rank and member
 * number (StampCardViewHolder); its history button opens the stamp and point history. Swipe down closes the card while
 * the list is at its top.
 */
internal class FragCardStampAndPointTab : Fragment() {

    companion object {
        fun newInstance(cardId: CardId): FragCardStampAndPointTab =
            FragCardStampAndPointTab().apply { arguments = Bundle().apply { putParcelable("cardId", cardId) } }
    }

    /**
     * The activity's instance, so the tab, swipe and stamp data are the ones FragCard reads and
     * writes.
     */
    private val model: CardViewModel by activityViewModels()

    /**
     * Read from the arguments on each use, so it is valid only once newInstance has set them.
     */
    private val cardId: CardId
        get() = requireArguments().getParcelable<Parcelable>("cardId") as CardId

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<HistoryListBinding>(inflater, R.layout.frag_card_stamp_and_point_tab, container, false)
        binding.itemList.layoutManager = LinearLayoutManager(requireContext())
        // Inflated against the list for its layout params but not attached; the adapter hands this
        // one holder to the list.
        val holder = StampCardViewHolder(DataBindingUtil.inflate<DetailScreenBinding>(inflater, R.layout.frag_card_stamp_and_point_tab_top, binding.itemList, false))
        binding.itemList.adapter = object : RecyclerView.Adapter<StampCardViewHolder>() {
            override fun getItemCount() = 1
            // Binding happens in the stampTab observer below, which is why onBindViewHolder is
            // empty.
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = holder
            override fun onBindViewHolder(holder: StampCardViewHolder, position: Int) {}
        }
        // Each emission rebinds the whole row, and its callbacks capture that emission's stamp.
        model.stampTab().observe(viewLifecycleOwner) { (info, stamp, coupons) ->
            // The card tab's rows: stamps or points, rank, member number; their buttons open point use, the number, the stamp and point detail and the coupons.
            holder.bind(cardId, resetCardBasicColors(info), model.mission(), stamp, coupons, null,
                { ActivityNavigator.startActivitySafely(this, ActivityComm.createPointIntent(requireContext(), cardId, stamp.stampSerialId)) },
                { _, _ -> }, { number, _ -> ActivityNavigator.showDialog(this, DiagFragBarcode.newInstance(number?.toString(), getString(R.string.card_tab_member_number))) },
                {}, { ActivityNavigator.startActivitySafely(this, ActivityDetailPagerDialogCommon.createIntent(requireActivity(), FragStampAndPointDetailPager.newInstance(cardId))) },
                { _, _, _, _, _ -> model.selectedTab().value = FragCard.CardTab.COUPON },
                { url -> ActivityNavigator.openUrl(requireContext(), Uri.parse(url)) })
        }
        binding.iconImage.setOnClickListener {
            if (ActivityNavigator.isNavigationThrottled(this)) return@setOnClickListener
            val stamp = model.stamp().value ?: return@setOnClickListener
            // The history needs a stamp and its serial id; if either is null, the tap does
            // nothing.
            val serial = stamp.stampSerialId ?: return@setOnClickListener
            ActivityNavigator.startActivitySafely(this, ActivityDetailPagerDialogCommon.createIntent(requireActivity(),
                FragStampAndPointHistoryList.newInstance(serial, Stamp.isActiveState(stamp.stampType ?: 0))))
        }
        // As the coupon tab: swipe down is allowed only with the list at its top.
        fun updateSwipeState() {
            // canScrollVertically(-1) is true when the list can still scroll up. At the top it is
            // false, giving CAN_SWIPE_DOWN; one row scrolled down gives NOT_SWIPEABLE.
            model.swipeState().value = Pair(FragCard.CardTab.CARD,
                if (binding.itemList.canScrollVertically(-1)) CardViewModel.SwipeState.NOT_SWIPEABLE else CardViewModel.SwipeState.CAN_SWIPE_DOWN)
        }
        binding.itemList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) = updateSwipeState()
        })
        // Reported again on selection, since the pair last written may belong to another tab.
        model.selectedTab().observe(viewLifecycleOwner) { if (it == FragCard.CardTab.CARD) updateSwipeState() }
        // The portal is shown only when the card's shopId passes the eligibility check.
        if (Eligibility.isEligible(cardId.shopId)) showRewardPortal(inflater, binding.root as ViewGroup)
        return binding.root
    }

    /** The reward portal (frag_card_rakuten_tab) under the card tab: its button opens the portal, with the points to be had. */
    private fun showRewardPortal(inflater: LayoutInflater, root: ViewGroup) {
        // attachToRoot is true, so the portal is added to the root at once.
        val portal = RakutenPortalBindingBase.inflate(inflater, root, true)
        // Sums only unclaimed achievements: unclaimed 10 and 5 with a claimed 20 gives 15, and
        // none gives 0. The total is computed once, when the view is created.
        val points = RakutenReward.getInstance().user.achievementsList.filterNot { it.isClaimed }.sumOf { it.point }
        val white = requireContext().getColor(R.color.white)
        portal.portalButtonBinding.setPortalModel(ImageItem(white, { RakutenReward.getInstance().openPortal() }, requireContext().getColor(R.color.rakuten_portal), white, points))
    }
}
