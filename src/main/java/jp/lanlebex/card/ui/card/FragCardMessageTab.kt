package jp.lanlebex.card.ui.card

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.databinding.MessageSummaryBinding
import app.navigation.ActivityNavigator
import cardui.MessageViewModel
import jp.lanlebex.card.sdk.data.CardId
import jp.lanlebex.card.ui.dialog.ActivityDetailPagerDialogCommon
import jp.lanlebex.card.ui.message.FragMessagePager
import jp.lanlebex.jiriri.R

/** The card screen's message tab: the card's messages, newest first; a tap opens the message pager at it. */
internal class FragCardMessageTab : Fragment() {

    companion object {
        fun newInstance(cardId: CardId): FragCardMessageTab =
            FragCardMessageTab().apply { arguments = Bundle().apply { putParcelable("cardId", cardId) } }
    }

    private val model: MessageViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<MessageSummaryBinding>(inflater, R.layout.frag_card_message_tab, container, false)
        @Suppress("DEPRECATION")
        model.loadMessages(requireArguments().getParcelable<CardId>("cardId"))
        binding.messageList.messageList.setMessages(viewLifecycleOwner, model.messages) { m ->
            if (!ActivityNavigator.isNavigationThrottled(this)) {
                ActivityNavigator.startActivitySafely(this,
                    ActivityDetailPagerDialogCommon.createIntent(requireActivity(), FragMessagePager.newInstance(m.messageSerialId)))
            }
        }
        return binding.root
    }
}
