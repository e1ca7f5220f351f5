/*
 * Loads one stamp or point history through CouponLoader and shows it in a ListView inside a
 * pull-to-refresh layout. onCreateView builds an ArrayAdapter that binds each HistoryItem to a
 * row, then starts a load. load shows the spinner and passes this fragment as the loader's
 * callback. onCouponsLoaded stops the spinner, replaces every row and sets the empty text.
 */
package jp.lanlebex.card.ui.stampandpoint

import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import app.coupon.HistoryItem
import app.coupon2.CouponLoader
import app.databinding.ListRefreshBinding
import app.databinding.StampValueHistoryItemBinding
import jp.lanlebex.jiriri.R
import jp.lanlebex.jiriri.ZErr

/**
 * A card's stamp and point history (frag_stamp_and_point_history_list), as the server lists it through [CouponLoader]:
 * a row a stamp got or points used, with its kind, date, value and shop. Pulling down loads it again.
 */
class FragStampAndPointHistoryList : Fragment(), CouponLoader.CouponLoadCallback {

    companion object {
        /**
         * The serial id and the stamp/point flag go into the arguments, so load and onCreateView
         * can still read them after recreation.
         */
        fun newInstance(stampSerialId: Long, isStamp: Boolean): FragStampAndPointHistoryList =
            FragStampAndPointHistoryList().apply {
                arguments = Bundle().apply { putLong("stampSerialId", stampSerialId); putBoolean("isStamp", isStamp) }
            }
    }

    private lateinit var binding: ListRefreshBinding
    private lateinit var adapter: ArrayAdapter<HistoryItem>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.frag_stamp_and_point_history_list, container, false)
        // The unit is chosen once from isStamp and is put into each row's type text.
        val unit = getString(if (requireArguments().getBoolean("isStamp")) R.string.card_tab_stamp_unit else R.string.card_tab_point_unit)
        adapter = object : ArrayAdapter<HistoryItem>(requireContext(), 0) {
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                // A recycled row's binding is reused; a row is inflated only when there is none to
                // reuse.
                val row = convertView?.let { DataBindingUtil.getBinding<StampValueHistoryItemBinding>(it) }
                    ?: StampValueHistoryItemBinding.inflate(inflater, parent, false)
                val item = getItem(position)!!
                // Type 0 is a stamp or points got, any other a use (as the stamp history push reads it).
                row.typeText.text = getString(if (item.type == 0) R.string.stamp_history_got else R.string.stamp_history_used, unit)
                // A null date leaves the text empty; otherwise it shows the date with its year and
                // the time.
                row.dateText.text = item.date?.let { DateUtils.formatDateTime(context, it.time,
                    DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_SHOW_TIME) }
                row.valueText.text = item.value.toString()
                row.shopNameText.text = item.shopCardName
                return row.root
            }
        }
        binding.listView.adapter = adapter
        binding.refreshLayout.setOnRefreshListener { load() }
        load()
        return binding.root
    }

    private fun load() {
        binding.refreshLayout.isRefreshing = true
        CouponLoader(requireActivity()).loadCoupon(requireArguments().getLong("stampSerialId"), this)
    }

    override fun onCouponsLoaded(histories: Array<HistoryItem>, error: ZErr?) {
        // A callback that arrives after the view is destroyed is dropped, because the binding
        // belongs to that destroyed view.
        if (view == null) return
        binding.refreshLayout.isRefreshing = false
        adapter.clear()
        adapter.addAll(*histories)
        // The empty text shows only for 0 histories; its message is the failure text whenever
        // there is an error, and the empty text otherwise.
        binding.emptyText.visibility = if (histories.isEmpty()) View.VISIBLE else View.GONE
        binding.emptyText.setText(if (error != null) R.string.stamp_history_failed else R.string.stamp_history_empty)
    }
}
