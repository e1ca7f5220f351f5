/*
 * Shows a card's coupon history from HistoryViewModel in a pull-to-refresh list. Both the swipe
 * gesture and the first load call viewModel.loadHistory. Each value the view model emits stops the
 * spinner and sets the failure or empty text. It then reads the card's shop record off the main
 * thread and hands the list and the record to HistoryAdapter. Rows are built by CouponCard, which
 * is given showUsed, so an entry can open ActivityCouponUsed with a CouponOldSummary made from the
 * coupon and the shop record.
 */
package jp.lanlebex.card.ui.couponhistory

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.card.CouponOldSummary
import app.coupon.Coupon
import app.coupon3.CouponCard
import app.databinding.SearchHeaderItemBinding
import app.history.HistoryViewModel
import app.model.Document
import app.navigation.ActivityNavigator
import jp.lanlebex.card.db.CardDatabase
import jp.lanlebex.card.sdk.data.CardId
import jp.lanlebex.card.ui.couponused.ActivityCouponUsed
import jp.lanlebex.jiriri.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A card's coupon history: the coupons got, given, used and expired on the card, as the server
 * lists them. Pulling down loads the list again.
 */
class ActivityCouponHistory : AppCompatActivity() {

    companion object {
        /**
         * The CardId travels as a Serializable extra under "cardId", the key the cardId getter
         * reads back.
         */
        fun createIntent(context: Context, cardId: CardId): Intent {
            return Intent(context, ActivityCouponHistory::class.java)
                .putExtra("cardId", cardId as java.io.Serializable)
        }
    }

    /**
     * viewModels() keeps the same view model across configuration changes, so a loaded history
     * survives recreation.
     */
    private val viewModel: HistoryViewModel by viewModels()
    private val adapter = HistoryAdapter()

    /**
     * Read from the intent on each use; the activity must be started through createIntent, or the
     * cast fails.
     */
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

        // Pull-to-refresh reloads through the view model; the spinner stops when the observer
        // below receives the result.
        refresh.setOnRefreshListener { viewModel.loadHistory(cardId) }
        viewModel.history.observe(this) {
            refresh.isRefreshing = false
            // null is a failed load; an empty list is a card with no used coupon.
            text.visibility = if (it.isNullOrEmpty()) View.VISIBLE else View.GONE
            // Both texts are set every time but shown only for null or an empty list: null gets
            // the failure text, an empty list the no-coupon text.
            text.text = if (it == null) "履歴を取得できませんでした" else "利用したクーポンはありません"
            // The shop lookup is a database read, so it runs on Dispatchers.IO inside
            // lifecycleScope. The scope cancels it if the activity is destroyed, and the adapter
            // is updated back on the main thread.
            lifecycleScope.launch {
                // The card's shop, for the used coupons' screen.
                val card = withContext(Dispatchers.IO) {
                    // Looked up by the card's shopId on every emission, including each refresh.
                    CardDatabase.getInstance(this@ActivityCouponHistory).userCardDao().getDetail(cardId.shopId)
                }
                // A failed load shows an empty list, and a missing shop record becomes an empty
                // Document, so rows still bind.
                adapter.submit(it ?: emptyList<Coupon>(), card ?: Document())
            }
        }
        // Loads on first creation. After recreation it loads only when the view model holds no
        // history, for example when the earlier load failed with null or has not returned.
        if (savedInstanceState == null || viewModel.history.value == null) {
            viewModel.loadHistory(cardId)
        }
    }

    /** A used coupon of the history, on the used-coupon screen as it was used at the card's shop. */
    private fun showUsed(coupon: Coupon, card: Document) {
        // Ignores taps that come too soon after the last navigation.
        if (ActivityNavigator.isNavigationThrottled(this)) return
        // Copies the coupon's fields into a CouponOldSummary and takes the name, thumbnail and
        // group image from the shop record; a coupon without showTermDate gets 0.
        val used = CouponOldSummary(coupon.couponId, coupon.couponSerialId, coupon.useGroupFlag, coupon.imageUrl1,
            coupon.imageUrl2, coupon.name, coupon.availableCount, coupon.noticeMessage, coupon.message1, coupon.message2,
            coupon.couponGetType, coupon.couponGetSubType, coupon.groupLabel, card.name, card.thumbnailUrl,
            card.groupImageUrl, coupon.shopCardSerialId, coupon.issueCountQuantityTotal, coupon.shopCardId,
            coupon.imageKey, coupon.imageWidth, coupon.imageHeight, coupon.historyDate.time,
            coupon.showTermDate?.time ?: 0L, coupon.showTermMinutes)
        ActivityNavigator.startActivitySafely(this, ActivityCouponUsed.createIntent(this, used))
    }

    /** One row per history entry: its kind (got, given, used, expired), the coupon's name and the date; a used one shows that use. */
    private inner class HistoryAdapter : RecyclerView.Adapter<HistoryAdapter.Holder>() {
        /**
         * Hold the last submitted history and shop record; every row is bound with the same card.
         */
        private var items: List<Coupon> = emptyList()
        private var card = Document()

        inner class Holder(val binding: SearchHeaderItemBinding) : RecyclerView.ViewHolder(binding.root)

        fun submit(list: List<Coupon>, card: Document) {
            items = list
            this.card = card
            // The whole list is redrawn on each submit, since no diffing is done.
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            return Holder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.coupon_history_list_item, parent, false))
        }

        override fun getItemCount() = items.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            // CouponCard builds the row model from the entry and the shop record; showUsed is
            // passed as its callback.
            holder.binding.setViewModel(CouponCard.fromCoupon(this@ActivityCouponHistory, items[position], card, ::showUsed))
            holder.binding.executePendingBindings()
        }
    }
}
