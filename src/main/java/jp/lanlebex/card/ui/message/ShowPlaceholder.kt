package jp.lanlebex.card.ui.message

import android.view.View

internal suspend fun ViewMessageDetail.showPlaceholder(messageId: String) {
    // Ignore results for a message that is no longer shown.
    if (messageId != currentMessageId) {
        return
    }

    prepareBinding(binding)

    binding?.progress?.visibility = View.VISIBLE
    binding?.webViewContainer?.visibility = View.GONE
    binding?.webView?.requestLayout()
}
