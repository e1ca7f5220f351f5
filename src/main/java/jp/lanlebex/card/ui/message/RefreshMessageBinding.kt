/*
 * Re-binds the detail view with the default layout, but only while the given message is still the
 * current one; otherwise it returns without touching the view. prepareBinding runs first, then
 * bindDefaultContent receives the same callbacks and lottery triple that loadMessageAndBind
 * passes.
 */
package jp.lanlebex.card.ui.message

import app.card.MessageDetail
import app.model.Document
import app.model.Category
import app.databinding.MessageDetailBindingBase

import androidx.lifecycle.LiveData

internal suspend fun ViewMessageDetail.refreshMessageBinding(
    messageId: String,
    binding: MessageDetailBindingBase,
    document: Document?,
    messageDetail: MessageDetail,
    statementPool: LiveData<*>,
    setFailed: (String) -> Unit,
    setSucceeded: (String, String) -> Unit,
    setServerShopId: (Int, String) -> Unit,
    setFavShop: (Int, Boolean) -> Unit,
    setInpayuser: (Int, Boolean) -> Unit,
    setSelectedMessageId: (Int, String) -> Unit,
    refreshExecutor: (Int, String, String) -> Unit,
    couponTypes: Triple<Category, List<*>, List<*>>?,
    setRefreshStartTime: (Long, String) -> Unit,
    onAuthenticationSucceeded: (String) -> Unit,
    onPauseTicksReceived: (ticks: Int, onMessageTick: () -> Unit) -> Unit,
    onImageReady: (String, String) -> Unit,
) {
    // Ignore results for a message that is no longer shown.
    if (messageId != currentMessageId) {
        return
    }

    prepareBinding(binding)

    // Always uses the default binder here, unlike loadMessageAndBind, which may choose the empty
    // or coupon binder; the lottery triple is passed through even if null.
    bindDefaultContent(
        binding,
        document,
        messageDetail,
        statementPool,
        setFailed,
        setSucceeded,
        setServerShopId,
        setFavShop,
        setInpayuser,
        setSelectedMessageId,
        refreshExecutor,
        couponTypes,
        setRefreshStartTime,
        onAuthenticationSucceeded,
        onPauseTicksReceived,
        onImageReady,
    )
}
