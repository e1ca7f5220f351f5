package jp.lanlebex.card.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.card.MessageSummary
import app.navigation.ActivityNavigator
import cardui.MessageViewModel
import jp.lanlebex.card.ui.dialog.ActivityDetailPagerDialogCommon
import jp.lanlebex.card.ui.message.FragMessagePager
import jp.lanlebex.card.ui.message.ViewMessageSummaryList
import jp.lanlebex.jiriri.R

/**
 * The home's messages: every shop's messages, newest first, each with its shop, an unread one with
 * its text; the empty label while there is none. A tap opens the message in the message pager.
 * Pulling down reloads the list.
 */
class FragHomeMessage : Fragment() {

    private val model: MessageViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val v = inflater.inflate(R.layout.frag_home_message, container, false)
        val list = v.findViewById<ViewMessageSummaryList>(R.id.messageList)!!
        val refresh = v.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)!!
        // The pull starts only with the rows at their top.
        refresh.setOnChildScrollUpCallback { _, _ -> list.findViewById<RecyclerView>(R.id.recyclerView)!!.canScrollVertically(-1) }
        refresh.setOnRefreshListener {
            list.refresh()
            refresh.isRefreshing = false
        }

        model.loadSummaries()
        list.setMessages(viewLifecycleOwner, model.messages) { openMessage(it) }
        return v
    }

    private fun openMessage(m: MessageSummary) {
        if (ActivityNavigator.isNavigationThrottled(this)) return
        ActivityNavigator.startActivitySafely(this,
            ActivityDetailPagerDialogCommon.createIntent(requireActivity(), FragMessagePager.newInstance(m.messageSerialId)))
    }
}
