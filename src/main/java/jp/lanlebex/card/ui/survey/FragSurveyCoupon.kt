package jp.lanlebex.card.ui.survey

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.widget.TextViewCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.card.CouponSummary
import app.databinding.CouponRecyclerBinding
import jp.lanlebex.card.db.CardDatabase
import jp.lanlebex.jiriri.R

/**
 * The coupons a survey gave, on its sent page: a heading in the page's text colour and line
 * height, and one row per coupon (its name), read from the database by serial id.
 */
class FragSurveyCoupon : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<CouponRecyclerBinding>(inflater, R.layout.frag_survey_coupon, container, false)
        val args = requireArguments()
        binding.messageText.setText(R.string.survey_coupon_title)
        binding.messageText.setTextColor(args.getInt(ARG_COLOR))
        TextViewCompat.setLineHeight(binding.messageText, TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP, args.getFloat(ARG_LINE_HEIGHT), resources.displayMetrics
        ).toInt())
        val adapter = CouponAdapter()
        binding.recyclerView.layoutManager = LinearLayoutManager(inflater.context)
        binding.recyclerView.adapter = adapter
        val ids = args.getLongArray(ARG_COUPON_SERIAL_IDS) ?: longArrayOf()
        CardDatabase.getInstance(inflater.context).couponDao().loadBySerialIds(ids).observe(viewLifecycleOwner) {
            adapter.coupons = it ?: emptyList()
        }
        return binding.root
    }

    private class CouponHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    private class CouponAdapter : RecyclerView.Adapter<CouponHolder>() {
        var coupons: List<CouponSummary> = emptyList()
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CouponHolder {
            return CouponHolder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false) as TextView)
        }

        override fun getItemCount(): Int = coupons.size

        override fun onBindViewHolder(holder: CouponHolder, position: Int) {
            holder.text.text = coupons[position].name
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
