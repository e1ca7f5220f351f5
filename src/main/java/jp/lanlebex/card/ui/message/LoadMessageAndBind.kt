/*
 * Binds a loaded message to the detail view. It first fetches the message's lottery data on the IO
 * dispatcher. It then binds the message item and the action and URL buttons. Finally it hands the
 * view to one of three binders, chosen by message type and by what the message carries. Every
 * callback is forwarded unchanged to whichever binder runs, together with the lottery triple.
 */
package jp.lanlebex.card.ui.message

import android.net.Uri
import android.text.TextUtils

import app.card.MessageDetail
import app.model.Document
import constants.MessageType
import app.coupon3.MessageItem
import app.coupon3.CardMessageModel
import app.navigation.ActivityNavigator

import androidx.lifecycle.LiveData

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ViewMessageDetail.loadMessageAndBind(
    pair: Pair<MessageDetail?, Document?>,
    statementPool: LiveData<*>,
    setFailed: (String) -> Unit,
    setSucceeded: (String, String) -> Unit,
    setServerShopId: (Int, String) -> Unit,
    setFavShop: (Int, Boolean) -> Unit,
    setInpayuser: (Int, Boolean) -> Unit,
    setSelectedMessageId: (Int, String) -> Unit,
    refreshExecutor: (Int, String, String) -> Unit,
    setRefreshStartTime: (Long, String) -> Unit,
    onAuthenticationSucceeded: (String) -> Unit,
    onPauseTicksReceived: (ticks: Int, onMessageTick: () -> Unit) -> Unit,
    onImageReady: (String, String) -> Unit,
) {
    val messageDetail = pair.first
    val document = pair.second

    // Only a null detail stops binding; a null document is passed on to the binders, and with a
    // null detail the view is left as it was.
    if (messageDetail == null) return

    // The lookups run on the IO dispatcher and resume here afterwards; a null result (no lottery,
    // or a lottery id of 0 or less) is passed on as is.
    val couponTypes = withContext(Dispatchers.IO) {
        loadCardInfo(messageDetail)
    }

    // Requires binding to be set when the lookup returns, because !! throws otherwise.
    val binding = this.binding!!
    with(binding) {
        val messageItem = MessageItem.Factory.fromMessage(context, messageDetail)
        setMessageItem(messageItem)
        // Flushes the item into the views now, before the click handlers and binders below read or
        // change them.
        executePendingBindings()
        // Through the message's model: the action (a card's introduction opens its share); the attached URL's button opens the URL.
        val model = CardMessageModel.createModel(context, messageDetail, {}, { ActivityNavigator.openUrl(context, Uri.parse(it)) }, {}, {})
        actionText.setOnClickListener { model.onActionButtonClicked() }
        secondaryButton.setOnClickListener { model.onUrlButtonClicked() }

        // Facebook and Instagram messages go to the empty or default binder; every other type goes
        // to the coupon binder.
        if (messageDetail.messageType == MessageType.FACEBOOK || messageDetail.messageType == MessageType.INSTAGRAM) {
            // Without coupon, secondary action, campaign end date or lottery there is nothing extra to show.
            if (!messageDetail.hasAvailableCoupon && TextUtils.isEmpty(messageItem.secondaryAction) && messageDetail.campaignEndDate == 0L && messageDetail.lotteryId <= 0) {
                // For example, an Instagram message with no coupon, a blank secondary action, a
                // campaign end date of 0 and a lottery id of 0 lands here. A lottery id of 5 alone
                // would send it to bindDefaultContent instead.
                bindEmptyContent(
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
            } else {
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
        } else {
            // Other types get the coupon binder even when couponTypes is null.
            bindCouponContent(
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
    }
}
