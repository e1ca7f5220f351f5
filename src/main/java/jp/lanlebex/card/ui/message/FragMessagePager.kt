/*
 * Pages horizontally through the paged messages and opens at the message given by serial id. The
 * view model supplies the paged summaries and the start position. openStartPage tries to jump
 * there each time either of them changes, until the position is within the loaded pages. Each page
 * settled on, including the start page, is marked read through markRead, which skips unread checks
 * for pages outside range or already read.
 */
package jp.lanlebex.card.ui.message

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingData
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.card.MessageSummary
import app.databinding.ListWithHeaderBinding
import app.databinding.MessageDetailBindingBase
import app.view.PagerButtonsController
import cardui.MessageViewModel
import jp.lanlebex.card.db.CardDatabase
import jp.lanlebex.jiriri.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The messages of every card, newest first, one page each (ViewMessageDetail), opened at one
 * message; the arrows turn the pages. A message is marked read when its page is shown (the read
 * flag goes to the server with the next sync). Hosted by ActivityDetailPagerDialogCommon.
 */
class FragMessagePager : Fragment() {

    companion object {
        private const val ARG_MESSAGE_SERIAL_ID = "messageSerialId"

        fun newInstance(messageSerialId: Long): FragMessagePager =
            FragMessagePager().apply { arguments = bundleOf(ARG_MESSAGE_SERIAL_ID to messageSerialId) }
    }

    /**
     * Supplies the paged summaries and the position of the start message.
     */
    private val model: MessageViewModel by viewModels()
    private val adapter = PageAdapter()
    /**
     * -1 means no start page is pending.
     */
    private var startPosition = -1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<ListWithHeaderBinding>(inflater, R.layout.frag_message_pager, container, false)
        val list = binding.recyclerView
        val layout = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        list.layoutManager = layout
        list.adapter = adapter
        // Snapping makes each fling stop on exactly one full-width page.
        PagerSnapHelper().attachToRecyclerView(list)
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // The first fully visible position is -1 mid-swipe; markRead ignores it.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) markRead(layout.findFirstCompletelyVisibleItemPosition())
            }
        })
        PagerButtonsController(binding.headerView.actionView, binding.headerView.arrowView, list)
        // The delete button removes this fragment from its parent's fragment manager.
        binding.headerView.deleteButton.setOnClickListener { parentFragmentManager.beginTransaction().remove(this).commit() }

        @Suppress("UNCHECKED_CAST")
        model.messages.observe(viewLifecycleOwner) { adapter.submitData(viewLifecycleOwner.lifecycle, it as PagingData<MessageSummary>) }
        model.position.observe(viewLifecycleOwner) { position ->
            startPosition = position
            openStartPage(list)
        }
        // The position may arrive before its page has loaded, so each page update tries the jump
        // again.
        adapter.addOnPagesUpdatedListener { openStartPage(list) }
        // Loading starts before the position is asked for, so both observers are already in place
        // when either value arrives.
        model.loadSummaries()
        model.updatePosition(requireArguments().getLong(ARG_MESSAGE_SERIAL_ID))
        return binding.root
    }

    /** Turns to the message the pager was opened at, once it is among the pages. */
    private fun openStartPage(list: RecyclerView) {
        if (startPosition in 0 until adapter.itemCount) {
            list.scrollToPosition(startPosition)
            markRead(startPosition)
            // Resetting stops later page updates from jumping back to the start message.
            startPosition = -1
        }
    }

    private fun markRead(position: Int) {
        if (position !in 0 until adapter.itemCount) return
        // peek reads the item without making the adapter load more pages.
        val message = adapter.peek(position) ?: return
        if (message.alreadyReadFlag != 0L) return
        val dao = CardDatabase.getInstance(requireContext()).readFlagDao()
        // The DAO call runs on the IO dispatcher in the view's scope and is cancelled with the
        // view.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) { dao.countByType(message.messageSerialId, 1L) }
    }

    private class PageHolder(val binding: MessageDetailBindingBase) : RecyclerView.ViewHolder(binding.root)

    private class PageAdapter : PagingDataAdapter<MessageSummary, PageHolder>(
        object : DiffUtil.ItemCallback<MessageSummary>() {
            /**
             * Same serial id means the same message; equality of the whole summary decides whether
             * its page rebinds.
             */
            override fun areItemsTheSame(a: MessageSummary, b: MessageSummary) = a.messageSerialId == b.messageSerialId
            override fun areContentsTheSame(a: MessageSummary, b: MessageSummary) = a == b
        }
    ) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder {
            val binding = MessageDetailBindingBase.inflate(LayoutInflater.from(parent.context), parent, false)
            // Each page fills the list, so one message shows at a time.
            binding.root.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            return PageHolder(binding)
        }

        override fun onBindViewHolder(holder: PageHolder, position: Int) {
            // A null item is a page not loaded yet; it stays unbound until then.
            val message = getItem(position) ?: return
            val view = holder.binding.root as ViewMessageDetail
            // The binding is handed over before showMessage, which binds through it.
            view.prepareBinding(holder.binding)
            view.showMessage(message.messageSerialId)
        }
    }
}
