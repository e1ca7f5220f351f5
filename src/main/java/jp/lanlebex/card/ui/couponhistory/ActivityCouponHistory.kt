package jp.lanlebex.card.ui.couponhistory

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.coupon.Coupon
import app.history.HistoryViewModel
import jp.lanlebex.card.sdk.data.CardId
import jp.lanlebex.jiriri.R

/**
 * A card's coupon history: the coupons used on the card, as the server lists them. Pulling down
 * loads the list again.
 */
class ActivityCouponHistory : AppCompatActivity() {

    companion object {
        fun createIntent(context: Context, cardId: CardId): Intent {
            return Intent(context, ActivityCouponHistory::class.java)
                .putExtra("cardId", cardId as java.io.Serializable)
        }
    }

    private val viewModel: HistoryViewModel by viewModels()
    private val adapter = HistoryAdapter()

    private val cardId: CardId
        get() = intent.getSerializableExtra("cardId") as CardId

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.frag_coupon_history)
        title = "クーポン利用履歴"

        val text = requireViewById<TextView>(R.id.text)
        val refresh = requireViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        val list = requireViewById<RecyclerView>(R.id.recyclerView)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter

        refresh.setOnRefreshListener { viewModel.loadHistory(cardId) }
        viewModel.history.observe(this) {
            refresh.isRefreshing = false
            // null is a failed load; an empty list is a card with no used coupon.
            text.visibility = if (it.isNullOrEmpty()) View.VISIBLE else View.GONE
            text.text = if (it == null) "履歴を取得できませんでした" else "利用したクーポンはありません"
            adapter.submit(it ?: emptyList<Coupon>())
        }
        if (savedInstanceState == null || viewModel.history.value == null) {
            viewModel.loadHistory(cardId)
        }
    }

    private class HistoryAdapter : RecyclerView.Adapter<HistoryAdapter.Holder>() {
        private var items: List<Coupon> = emptyList()

        class Holder(v: View) : RecyclerView.ViewHolder(v) {
            val name: TextView = v.requireViewById(android.R.id.text1)
            val date: TextView = v.requireViewById(android.R.id.text2)
        }

        fun submit(list: List<Coupon>) {
            items = list
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            return Holder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false))
        }

        override fun getItemCount() = items.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val coupon = items[position]
            holder.name.text = coupon.name
            // The history date, else the use date; a coupon without either shows no date.
            val date = coupon.historyDate ?: coupon.usedDate
            holder.date.text = if (date != null) DateFormat.format("yyyy/MM/dd HH:mm", date) else ""
        }
    }
}
