/*
 * Shows a card's stamp or point detail as the first row of one RecyclerView, with one row per
 * coupon after it. onCreateView asks the CouponViewModel to load the stamps, pairs the card row
 * LiveData from the database with model.stamps, and gives the adapter the first card row, the
 * order and the coupon list. The detail row appears only when both the card and the stamp are
 * present. A coupon's action goes through exchange to the point coupon screen; the delete button
 * removes this fragment.
 */
package jp.lanlebex.card.ui.stampandpoint

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.card.CouponSummary
import app.coupon3.CouponItem2
import app.coupon3.StampAndPointDetailModel
import app.coupon4.CouponViewModel
import app.databinding.CouponSummaryItemBinding
import app.databinding.SwipeCardItemBinding
import app.model.Document
import app.model.Order
import app.navigation.ActivityNavigator
import app.view.zipPair
import jp.lanlebex.card.db.CardDatabase
import jp.lanlebex.card.sdk.data.CardId
import jp.lanlebex.card.sdk.data.CouponId
import jp.lanlebex.card.ui.ActivityComm
import jp.lanlebex.jiriri.R

/**
 * The card's stamps or points in detail (its shop, count, expiry and notes), above the coupons its points get:
 * a coupon's button gets and uses it for the points by the shop's code.
 */
class FragStampAndPointDetailPager : Fragment() {

    companion object {
        /**
         * The id is stored in the arguments, so it survives recreation; the cardId getter reads it
         * back.
         */
        fun newInstance(cardId: CardId): FragStampAndPointDetailPager =
            FragStampAndPointDetailPager().apply { arguments = Bundle().apply { putParcelable("cardId", cardId) } }
    }

    /**
     * requireArguments throws when the fragment was made without newInstance.
     */
    private val cardId: CardId
        get() = requireArguments().getParcelable<Parcelable>("cardId") as CardId

    private val model: CouponViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val v = inflater.inflate(R.layout.frag_stamp_and_point_detail_pager, container, false)
        val adapter = Adapter()
        v.requireViewById<RecyclerView>(R.id.list).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
        v.requireViewById<View>(R.id.delete_button).setOnClickListener {
            // The fragment removes itself from its parent's fragment manager; the screen stays
            // open.
            parentFragmentManager.beginTransaction().remove(this).commit()
        }
        // The card's row, and its stamps with the coupons of the points (shop card coupons not yet got).
        model.loadStamps(cardId)
        // The card rows are cast unchecked to a nullable list of Document, the type the adapter's
        // show takes.
        @Suppress("UNCHECKED_CAST")
        val card = CardDatabase.getInstance(requireContext()).userCardDao().getLiveByStatus(cardId.shopId) as LiveData<List<Document>?>
        // Each emission pairs the latest card rows with the latest stamps; the stamps' first value
        // is the order and the second the coupons. The observer stops with the view's lifecycle.
        card.zipPair(model.stamps).observe(viewLifecycleOwner) { (rows, stamps) ->
            @Suppress("UNCHECKED_CAST")
            adapter.show(rows?.firstOrNull(), stamps?.first as Order?, stamps?.second as List<CouponSummary>?)
        }
        return v
    }

    private fun exchange(coupon: CouponSummary) {
        // Taps that come too fast in a row are dropped.
        if (ActivityNavigator.isNavigationThrottled(this)) return
        ActivityNavigator.startActivitySafely(this,
            ActivityComm.createPointCouponIntent(requireContext(), cardId, CouponId.create(coupon.couponId, coupon.couponSerialId)))
    }

    /** The detail first (once the card and its stamps are there), then one row a coupon. */
    private inner class Adapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Null until both a card and a stamp have arrived; while it is null, there is no detail
         * row.
         */
        private var detail: StampAndPointDetailModel? = null
        private var coupons: List<CouponSummary> = emptyList()

        fun show(card: Document?, stamp: Order?, coupons: List<CouponSummary>?) {
            // The detail model is built again on every emission, and the whole list is then
            // redrawn.
            detail = if (card != null && stamp != null) StampAndPointDetailModel.createModel(requireContext(), stamp, card) else null
            this.coupons = coupons.orEmpty()
            notifyDataSetChanged()
        }

        /**
         * The offset of the coupon rows: with a detail and 3 coupons, the count is 4, and
         * positions 1 to 3 map to coupons 0 to 2.
         */
        private val first get() = if (detail != null) 1 else 0

        override fun getItemCount() = first + coupons.size

        /**
         * View type 0 is the detail row and 1 a coupon row; onCreateViewHolder picks the layout by
         * this type.
         */
        override fun getItemViewType(position: Int) = if (position < first) 0 else 1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding: ViewDataBinding = if (viewType == 0) {
                // The detail layout is inflated through data binding as a SwipeCardItemBinding,
                // which onBindViewHolder checks for.
                DataBindingUtil.inflate<SwipeCardItemBinding>(inflater, R.layout.view_stamp_and_point_detail, parent, false)
            } else {
                CouponSummaryItemBinding.inflate(inflater, parent, false)
            }
            return object : RecyclerView.ViewHolder(binding.root) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The holders have no fields, so the binding is recovered from the row's root; this
            // works because both row layouts are inflated through data binding.
            val binding = DataBindingUtil.getBinding<ViewDataBinding>(holder.itemView)!!
            if (binding is SwipeCardItemBinding) {
                binding.setItem(detail)
            } else {
                (binding as CouponSummaryItemBinding).setItem(
                    CouponItem2.createCoupon(holder.itemView.context, coupons[position - first], false, null, ::exchange, null, null))
            }
            // Applies the new item now, before the row is measured.
            binding.executePendingBindings()
        }
    }
}
