/*
 * Shows a heading and a list of coupon summaries for the coupon serial ids in its arguments.
 * newInstance packs the ids, a line height in sp and a text colour into the arguments.
 * onCreateView styles the heading with these values, then observes what the database returns for
 * the ids. It hands each result to CouponAdapter, which redraws the whole list and binds each
 * coupon through CouponItem2.
 */
package jp.lanlebex.card.ui.survey

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.widget.TextViewCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.card.CouponSummary
import app.coupon3.CouponItem2
import app.databinding.CouponContainerBinding
import app.databinding.CouponRecyclerBinding
import jp.lanlebex.card.db.CardDatabase
import jp.lanlebex.jiriri.R

/**
 * The coupons a survey gave, on its sent page: a heading in the page's text colour and line
 * height, and one coupon summary per coupon, read from the database by serial id; nothing when
 * it gave none.
 */
class FragSurveyCoupon : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<CouponRecyclerBinding>(inflater, R.layout.frag_survey_coupon, container, false)
        val args = requireArguments()
        binding.messageText.setText(R.string.survey_coupon_title)
        binding.messageText.setTextColor(args.getInt(ARG_COLOR))
        // The line height arrives in sp and is turned into whole pixels with the display's
        // metrics. For example, 20sp at a scaled density of 2 gives 40px.
        TextViewCompat.setLineHeight(binding.messageText, TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP, args.getFloat(ARG_LINE_HEIGHT), resources.displayMetrics
        ).toInt())
        val adapter = CouponAdapter()
        binding.recyclerView.layoutManager = LinearLayoutManager(inflater.context)
        binding.recyclerView.adapter = adapter
        // Missing ids are queried as an empty array rather than failing.
        val ids = args.getLongArray(ARG_COUPON_SERIAL_IDS) ?: longArrayOf()
        // The query is observed with the view's lifecycle, so updates stop when the view is
        // destroyed and a recreated view observes afresh.
        CardDatabase.getInstance(inflater.context).couponDao().loadBySerialIds(ids).observe(viewLifecycleOwner) {
            // A null result counts as no coupons.
            adapter.coupons = it ?: emptyList()
            // A survey that gave no coupon has no heading.
            binding.messageText.visibility = if (adapter.coupons.isEmpty()) View.GONE else View.VISIBLE
        }
        return binding.root
    }

    private class CouponHolder(val binding: CouponContainerBinding) : RecyclerView.ViewHolder(binding.root)

    private class CouponAdapter : RecyclerView.Adapter<CouponHolder>() {
        var coupons: List<CouponSummary> = emptyList()
            set(value) {
                field = value
                // Each new list redraws every row; there is no per-item change tracking.
                notifyDataSetChanged()
            }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CouponHolder {
            return CouponHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context),
                R.layout.view_coupon_summary_listitem_for_survey, parent, false))
        }

        override fun getItemCount(): Int = coupons.size

        // Each coupon as the card's coupon list shows it, to be seen here (it is used from the card).
        override fun onBindViewHolder(holder: CouponHolder, position: Int) {
            holder.binding.setViewModel(CouponItem2.createCoupon(holder.itemView.context, coupons[position], false, null, null, null, null))
            // Binding at once gives the row its content before it is measured, rather than on the
            // next frame.
            holder.binding.executePendingBindings()
        }
    }

    companion object {
        private const val ARG_COUPON_SERIAL_IDS = "couponSerialIds"
        private const val ARG_LINE_HEIGHT = "lineHeight"
        private const val ARG_COLOR = "color"

        @JvmStatic
        fun newInstance(couponMode: Int, couponSerialIds: LongArray, lineHeight: Float, argb: Int): FragSurveyCoupon {
            return FragSurveyCoupon().apply {
                arguments = bundleOf(
                    ARG_COUPON_SERIAL_IDS to couponSerialIds, ARG_LINE_HEIGHT to lineHeight, ARG_COLOR to argb
                )
            }
        }
    }
}
