package jp.lanlebex.card.ui.message

import android.view.View

private suspend fun ViewMessageDetail.showPlaceholder(messageId: String) {
    // Ignore results for a message that is no longer shown.
    if (messageId != currentMessageId) {
        return
    }

    prepareBinding(binding)

    binding?.placeholderView?.visibility = View.VISIBLE
    binding?.contentView?.visibility = View.GONE
    binding?.webView?.requestLayout()
}
