package jp.lanlebex.card.ui.coupon

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.doOnAttach
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingDataAdapter
import androidx.paging.PagingSource
import androidx.paging.liveData
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.card.CouponSummary
import app.coupon3.CouponItem2
import app.databinding.CouponSummaryItemBinding
import jp.lanlebex.card.db.CardDatabase
import jp.lanlebex.card.sdk.data.CardId
import jp.lanlebex.card.sdk.data.CouponId
import jp.lanlebex.jiriri.R

/**
 * The list of coupon summaries: a card's coupons from the card database, in the order of the
 * card's coupon pages. A tap on a row opens it at its position; its button uses the coupon, or
 * gets it from the server while it is not yet fixed.
 */
class ViewCouponSummaryList @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /**
     * Shows the coupons of [cardId]. [comm], [onClickedQuick], [onClickedMail] and [onClickedCopy] are
     * taken as the card's coupon tab passes them (empty, none): the rows offer no such action.
     */
    fun setCard(
        cardId: CardId,
        comm: String,
        onClicked: (CardId, Int) -> Unit,
        onClickedUse: (CardId, CouponId) -> Unit,
        onClickedComm: (CardId, CouponId) -> Unit,
        onClickedQuick: ((CardId, CouponId) -> Unit)?,
        onClickedMail: ((CardId, CouponId) -> Unit)?,
        onClickedCopy: ((CardId, CouponId) -> Unit)?,
    ) {
        val list = findViewById<RecyclerView>(R.id.recyclerView)!!
        val empty = findViewById<View>(R.id.noCouponsLabel)!!
        val adapter = Adapter(cardId, onClicked, onClickedUse, onClickedComm)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        adapter.addLoadStateListener {
            empty.visibility = if (adapter.itemCount == 0) View.VISIBLE else View.GONE
        }
        // A list at its top stays at its top when coupons arrive there, so that a new first coupon shows.
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                if (positionStart == 0 && !list.canScrollVertically(-1)) list.scrollToPosition(0)
            }
        })
        val dao = CardDatabase.getInstance(context).coupon2DAO()
        doOnAttach {
            val owner = findViewTreeLifecycleOwner() ?: return@doOnAttach
            @Suppress("UNCHECKED_CAST")
            Pager(PagingConfig(pageSize = 20, enablePlaceholders = true)) {
                dao.getLiveById(cardId.serialId) as PagingSource<Int, CouponSummary>
            }.liveData.observe(owner) { adapter.submitData(owner.lifecycle, it) }
        }
    }

    private class Row(val binding: CouponSummaryItemBinding) : RecyclerView.ViewHolder(binding.root)

    private class Adapter(
        private val cardId: CardId,
        private val onClicked: (CardId, Int) -> Unit,
        private val onClickedUse: (CardId, CouponId) -> Unit,
        private val onClickedComm: (CardId, CouponId) -> Unit,
    ) : PagingDataAdapter<CouponSummary, Row>(object : DiffUtil.ItemCallback<CouponSummary>() {
        override fun areItemsTheSame(a: CouponSummary, b: CouponSummary) =
            a.couponId == b.couponId && a.couponSerialId == b.couponSerialId

        override fun areContentsTheSame(a: CouponSummary, b: CouponSummary) = a == b
    }) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Row(CouponSummaryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: Row, position: Int) {
            val coupon = getItem(position) ?: return
            val id = { c: CouponSummary -> CouponId.create(c.couponId, c.couponSerialId) }
            holder.binding.setItem(CouponItem2.createCoupon(
                holder.itemView.context, coupon, false, null,
                { onClickedUse(cardId, id(it)) }, { onClickedComm(cardId, id(it)) }, null,
            ))
            holder.binding.executePendingBindings()
            holder.itemView.setOnClickListener { onClicked(cardId, holder.bindingAdapterPosition) }
        }
    }
}
