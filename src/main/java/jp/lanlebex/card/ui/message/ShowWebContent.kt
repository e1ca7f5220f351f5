package jp.lanlebex.card.ui.message

import android.view.View

internal suspend fun ViewMessageDetail.showWebContent(messageId: String) {
    // Ignore results for a message that is no longer shown.
    if (messageId != currentMessageId) {
        return
    }

    prepareBinding(binding)

    binding?.webView?.visibility = View.VISIBLE
    binding?.webViewContainer?.visibility = View.VISIBLE
    binding?.progress?.visibility = View.GONE
    binding?.webView?.isFocusable = false
}
