package jp.lanlebex.card.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingDataAdapter
import androidx.paging.PagingSource
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.card.MessageSummary
import app.navigation.ActivityNavigator
import jp.lanlebex.card.db.CardDatabase
import jp.lanlebex.card.ui.dialog.ActivityDetailPagerDialogCommon
import jp.lanlebex.card.ui.message.FragMessagePager
import jp.lanlebex.jiriri.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * The home's messages: every shop's messages, newest first, each with its shop; a tap opens the
 * message in the message pager. Pulling down reloads the list.
 */
class FragHomeMessage : Fragment() {

    private val adapter = MessageAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val v = inflater.inflate(R.layout.frag_home_message, container, false)
        val list = v.findViewById<RecyclerView>(R.id.bottomList)!!
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter
        val refresh = v.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)!!
        refresh.setOnRefreshListener {
            adapter.refresh()
            refresh.isRefreshing = false
        }

        val dao = CardDatabase.getInstance(requireContext()).messageDao()
        val pager = Pager(PagingConfig(pageSize = 20)) {
            @Suppress("UNCHECKED_CAST")
            dao.getAllUnreadRows() as PagingSource<Int, MessageSummary>
        }
        viewLifecycleOwner.lifecycleScope.launch {
            pager.flow.collectLatest { adapter.submitData(it) }
        }
        return v
    }

    private fun openMessage(m: MessageSummary) {
        if (ActivityNavigator.isNavigationThrottled(this)) return
        ActivityNavigator.startActivitySafely(this,
            ActivityDetailPagerDialogCommon.createIntent(requireActivity(), FragMessagePager.newInstance(m.messageSerialId)))
    }

    private inner class MessageAdapter : PagingDataAdapter<MessageSummary, RecyclerView.ViewHolder>(
        object : DiffUtil.ItemCallback<MessageSummary>() {
            override fun areItemsTheSame(a: MessageSummary, b: MessageSummary) = a.messageSerialId == b.messageSerialId
            override fun areContentsTheSame(a: MessageSummary, b: MessageSummary) = a == b
        }
    ) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_search_result_row, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val m = getItem(position) ?: return
            holder.itemView.findViewById<TextView>(R.id.rowName)!!.text = m.messageTitle
            holder.itemView.findViewById<TextView>(R.id.rowSub)!!.text = m.shopName
            holder.itemView.setOnClickListener { openMessage(m) }
        }
    }
}
