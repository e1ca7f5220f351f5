package jp.lanlebex.card.ui.coupon

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingDataAdapter
import androidx.paging.PagingSource
import androidx.paging.cachedIn
import androidx.paging.liveData
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.card.CouponSummary
import app.coupon3.CouponItem
import app.databinding.CouponDetailBindingBase
import app.databinding.PagerArrowsRecyclerAltBinding
import app.view.PagerButtonsController
import app.navigation.ActivityNavigator
import jp.lanlebex.card.db.CardDatabase
import jp.lanlebex.card.sdk.data.CardId
import jp.lanlebex.card.sdk.data.CouponId
import jp.lanlebex.card.ui.ActivityComm
import jp.lanlebex.card.ui.couponuse.ActivityConfirmAndUseCoupon
import jp.lanlebex.jiriri.R

/**
 * A card's coupons as pages, one coupon each, opened at the coupon tapped in the card's list.
 * Each page's button uses a held coupon or gets one not yet got; a coupon whose distribution has
 * ended offers neither.
 */
class FragCouponDetailPager : Fragment() {

    companion object {
        fun newInstance(cardId: CardId, position: Int): FragCouponDetailPager {
            return FragCouponDetailPager().apply {
                arguments = Bundle().apply {
                    putSerializable("cardId", cardId)
                    putInt("position", position)
                }
            }
        }
    }

    private val cardId: CardId
        get() = requireArguments().getSerializable("cardId") as CardId

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val v = inflater.inflate(R.layout.frag_coupon_pager, container, false)
        val list = v.requireViewById<RecyclerView>(R.id.list)
        list.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        PagerSnapHelper().attachToRecyclerView(list)
        val adapter = PageAdapter()
        list.adapter = adapter
        DataBindingUtil.bind<PagerArrowsRecyclerAltBinding>(v)!!.footerInclude.let { PagerButtonsController(it.actionView, it.arrowView, list) }

        // Opens at the tapped coupon once the pages up to it are loaded.
        var position = if (savedInstanceState == null) requireArguments().getInt("position") else -1
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                if (position in 0 until adapter.itemCount) {
                    list.scrollToPosition(position)
                    position = -1
                }
            }
        })

        v.requireViewById<View>(R.id.delete_button).setOnClickListener { close() }
        // A used coupon leaves the pages: the next one shows (in the page it leaves, or the last one when it was last),
        // or with none left the page closes.
        var shown = 0
        var current = 0
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                (list.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition().let { if (it >= 0) current = it }
            }
        })
        adapter.addOnPagesUpdatedListener {
            if (adapter.itemCount in 1 until shown) list.scrollToPosition(minOf(current, adapter.itemCount - 1))
            if (adapter.itemCount > 0) shown = adapter.itemCount else if (shown > 0) close()
        }

        // The card's coupons in the order of its coupon list (the shop card's coupons, paged).
        val dao = CardDatabase.getInstance(requireContext()).coupon2DAO()
        @Suppress("UNCHECKED_CAST")
        Pager(PagingConfig(pageSize = 20, enablePlaceholders = true)) {
            dao.getLiveById(cardId.serialId) as PagingSource<Int, CouponSummary>
        }.liveData.cachedIn(lifecycleScope).observe(viewLifecycleOwner) {
            adapter.submitData(viewLifecycleOwner.lifecycle, it)
        }
        return v
    }

    private fun close() {
        if (isAdded) parentFragmentManager.beginTransaction().remove(this).commit()
    }

    private fun openConfirmCoupon(coupon: CouponSummary) {
        if (ActivityNavigator.isNavigationThrottled(this)) return
        val act = requireActivity()
        val couponId = CouponId.create(coupon.couponId, coupon.couponSerialId)
        ActivityNavigator.startActivitySafely(act, ActivityConfirmAndUseCoupon.createIntent(act, cardId, couponId))
    }

    private fun openCouponComm(coupon: CouponSummary) {
        if (ActivityNavigator.isNavigationThrottled(this)) return
        val couponId = CouponId.create(coupon.couponId, coupon.couponSerialId)
        ActivityNavigator.startActivitySafely(this, ActivityComm.createCouponIntent(activity, cardId, couponId))
    }

    private class Page(val binding: CouponDetailBindingBase) : RecyclerView.ViewHolder(binding.root)

    private inner class PageAdapter :
        PagingDataAdapter<CouponSummary, Page>(object : DiffUtil.ItemCallback<CouponSummary>() {
            override fun areItemsTheSame(a: CouponSummary, b: CouponSummary) =
                a.couponId == b.couponId && a.couponSerialId == b.couponSerialId

            override fun areContentsTheSame(a: CouponSummary, b: CouponSummary) = a == b
        }) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Page(CouponDetailBindingBase.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: Page, position: Int) {
            val coupon = getItem(position) ?: return
            // As the card's coupon list offers it: a held coupon is used, one not yet got is got
            // while some are left; the page shows its notice as the use condition, its message as
            // the label.
            val item = CouponItem.fromTransferCoupon(holder.itemView.context, coupon,
                ::openConfirmCoupon, ::openCouponComm, null, null)
            holder.binding.setCouponItem(item)
            holder.binding.useCondition.text = item.title
            holder.binding.labelText.text = item.subtitle
            holder.binding.executePendingBindings()
        }
    }
}
