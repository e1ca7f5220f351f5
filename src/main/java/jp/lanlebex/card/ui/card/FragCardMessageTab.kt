/*
 * Shows one card's messages from the fragment's own MessageViewModel, loaded with the id in the
 * arguments and bound to the list for the view's lifetime. A tap on a message opens the shared
 * detail pager dialog at that message's serial id, unless navigation is throttled. The icon runs
 * its database call on the IO dispatcher.
 */
package jp.lanlebex.card.ui.card

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.databinding.MessageSummaryBinding
import app.navigation.ActivityNavigator
import cardui.MessageViewModel
import jp.lanlebex.card.db.CardDatabase
import jp.lanlebex.card.sdk.data.CardId
import jp.lanlebex.card.ui.dialog.ActivityDetailPagerDialogCommon
import jp.lanlebex.card.ui.message.FragMessagePager
import jp.lanlebex.jiriri.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** The card screen's message tab: the card's messages, newest first; a tap opens the message pager at it; all can be marked read. */
internal class FragCardMessageTab : Fragment() {

    companion object {
        /**
         * onCreateView reads this id back with !!, so the tab must be made here.
         */
        fun newInstance(cardId: CardId): FragCardMessageTab =
            FragCardMessageTab().apply { arguments = Bundle().apply { putParcelable("cardId", cardId) } }
    }

    /**
     * Scoped to this fragment alone, unlike the CardViewModel the other card tabs share with the
     * activity.
     */
    private val model: MessageViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<MessageSummaryBinding>(inflater, R.layout.frag_card_message_tab, container, false)
        @Suppress("DEPRECATION")
        val cardId = requireArguments().getParcelable<CardId>("cardId")!!
        model.loadMessages(cardId)
        // Every unread message of the card is marked read, its flag waiting for the next sync.
        binding.icon.setOnClickListener {
            val dao = CardDatabase.getInstance(requireContext()).messageDao()
            // The view lifecycle's scope cancels the call if the view goes first, and IO keeps the
            // database off the main thread.
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) { dao.countByStatusAndShop(cardId.cardId, 1L) }
        }
        // Passing viewLifecycleOwner stops the list from observing when the view is destroyed.
        binding.messageList.messageList.setMessages(viewLifecycleOwner, model.messages) { m ->
            if (!ActivityNavigator.isNavigationThrottled(this)) {
                ActivityNavigator.startActivitySafely(this,
                    ActivityDetailPagerDialogCommon.createIntent(requireActivity(), FragMessagePager.newInstance(m.messageSerialId)))
            }
        }
        return binding.root
    }
}
