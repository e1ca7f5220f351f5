package jp.lanlebex.card.ui.card

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.databinding.DataBindingUtil
import app.card.resetCardBasicColors
import app.databinding.DetailScreenBinding
import app.mission.Mission
import jp.lanlebex.card.ui.ActivityComm
import model.StampCardViewHolder
import app.navigation.ActivityNavigator
import jp.lanlebex.card.ui.listen.ActivityListen
import jp.lanlebex.card.ui.dialog.ActivityDetailPagerDialogCommon
import jp.lanlebex.card.ui.stampandpoint.FragStampAndPointDetailPager
import app.databinding.RakutenPortalBindingBase
import app.lottery.Eligibility
import app.portal.ImageItem
import jp.co.valvilio.reward.rewardsdk.api.RakutenReward
import jp.lanlebex.jiriri.R

/**
 * The card page: the card's name and stamps, its member number and web page, listening for a shop's touch, the overflow menu,
 * a refresh, and the card, coupon and message tabs. A closed or ended service shows its notice once.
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
        val root = inflater.inflate(R.layout.frag_card, container, false)
        val cardId = startArg.cardId
        model.load(cardId)
        if (savedInstanceState == null) {
            model.selectedTab().value = (startArg as? CardStartArg)?.initialTab ?: CardTab.CARD
        }
        noticeShown = savedInstanceState?.getBoolean("noticeShown") ?: false

        val name = root.findViewById<TextView>(R.id.cardName)!!
        val stampText = root.findViewById<ViewGroup>(R.id.stampAndPointTab)!!
        val holder = StampCardViewHolder(DataBindingUtil.inflate<DetailScreenBinding>(inflater, R.layout.frag_card_stamp_and_point_tab_top, stampText, true))
        val web = root.findViewById<View>(R.id.webButton)!!
        val memberNumber = root.findViewById<View>(R.id.memberNumberButton)!!
        var shown = false
        model.card().observe(viewLifecycleOwner) { card ->
            // The card deleted (from its menu): its screen closes.
            if (card == null && shown) activity?.finish()
            shown = shown || card != null
            name.text = card?.name
            web.visibility = if (card?.webContentsUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
            memberNumber.visibility = if (card?.barcode.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        model.stampTab().observe(viewLifecycleOwner) { (info, stamp, coupons) ->
            // The card tab's rows: stamps or points, rank, member number; their buttons open point use, the number, the stamp and point detail and the coupons.
            holder.bind(cardId, resetCardBasicColors(info), model.mission(), stamp, coupons, null,
                { ActivityNavigator.startActivitySafely(this, ActivityComm.createPointIntent(requireContext(), cardId, stamp.stampSerialId)) },
                { _, _ -> }, { number, _ -> ActivityNavigator.showDialog(this, DiagFragBarcode.newInstance(number?.toString(), getString(R.string.card_tab_member_number))) },
                {}, { ActivityNavigator.startActivitySafely(this, ActivityDetailPagerDialogCommon.createIntent(requireActivity(), FragStampAndPointDetailPager.newInstance(cardId))) },
                { _, _, _, _, _ -> model.selectedTab().value = CardTab.COUPON },
                { url -> ActivityNavigator.openUrl(requireContext(), Uri.parse(url)) })
        }
        model.stampTab().observe(viewLifecycleOwner) { (info, stamp, _) ->
            // The notice opens once, over the page, for a closed shop or an ended service; it names the stamp card the
            // shop's group shares (the card's row has none, its stamp row has).
            if (!noticeShown && info.serviceStatus in listOf("CLOSE", "GROUP_TERMINATE", "SHOP_TERMINATE")) {
                noticeShown = true
                ActivityNavigator.startActivitySafely(this, ActivityServiceFin.createIntent(requireContext(), info.copy(stampFormatId = stamp.stampFormatId)))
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
        root.findViewById<View>(R.id.menuButton)!!.setOnClickListener {
            if (ActivityNavigator.isNavigationThrottled(this)) return@setOnClickListener
            val card = model.card().value ?: return@setOnClickListener
            ActivityNavigator.showDialog(this, DialogOverflowMenu.newInstance(cardId, card))
        }
        root.findViewById<View>(R.id.listenButton)!!.setOnClickListener {
            if (ActivityNavigator.isNavigationThrottled(this)) return@setOnClickListener
            (activity as? ActivityCard)?.launchIntent(ActivityListen.createIntent(requireContext(), false))
        }
        root.findViewById<View>(R.id.refreshButton)!!.setOnClickListener {
            if (ActivityNavigator.isNavigationThrottled(this)) return@setOnClickListener
            (activity as? ActivityCard)?.openComm()
        }
        root.findViewById<View>(R.id.cardTab)!!.setOnClickListener { model.selectedTab().value = CardTab.CARD }
        root.findViewById<View>(R.id.couponTab)!!.setOnClickListener { model.selectedTab().value = CardTab.COUPON }
        root.findViewById<View>(R.id.messageTab)!!.setOnClickListener { model.selectedTab().value = CardTab.MESSAGE }

        val tabs = root.findViewById<View>(R.id.tabContainer)!!
        model.selectedTab().observe(viewLifecycleOwner) { tab ->
            stampText.visibility = if (tab == CardTab.CARD) View.VISIBLE else View.GONE
            tabs.visibility = if (tab != CardTab.CARD) View.VISIBLE else View.GONE
            val shown = childFragmentManager.findFragmentById(R.id.tabContainer)
            if (tab == CardTab.COUPON && shown !is FragCardCouponTab) {
                childFragmentManager.beginTransaction()
                    .replace(R.id.tabContainer, FragCardCouponTab.newInstance(cardId, false))
                    .commit()
            } else if (tab == CardTab.MESSAGE && shown !is FragCardMessageTab) {
                childFragmentManager.beginTransaction()
                    .replace(R.id.tabContainer, FragCardMessageTab.newInstance(cardId))
                    .commit()
            }
        }
        if (Eligibility.isEligible(cardId.shopId)) showRewardPortal(inflater, root as ViewGroup)
        return root
    }

    /** The reward portal (frag_card_rakuten_tab) under the card tab: its button opens the portal, with the points to be had. */
    private fun showRewardPortal(inflater: LayoutInflater, root: ViewGroup) {
        val portal = RakutenPortalBindingBase.inflate(inflater, root, true)
        val points = RakutenReward.getInstance().user.achievementsList.filterNot { it.isClaimed }.sumOf { it.point }
        val white = requireContext().getColor(R.color.white)
        portal.portalButtonBinding.setPortalModel(ImageItem(white, { RakutenReward.getInstance().openPortal() }, requireContext().getColor(R.color.rakuten_portal), white, points))
        model.selectedTab().observe(viewLifecycleOwner) { portal.root.visibility = if (it == CardTab.CARD) View.VISIBLE else View.GONE }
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
