/*
 * Builds the display model for one card message from a MessageDetail. CardMessageModel holds the
 * display strings and five no-argument click callbacks, and Factory.createModel fills them in. The
 * factory takes header text and image from either the shop or the group fields, depending on
 * useGroupFlag. It turns the modify timestamp into relative time text, wraps the URL callback so
 * that it receives the attached URL, and installs an action handler only for the SHOPCARD_INTRO
 * action type. The caller's share, thumbnail and image handlers are passed through unchanged.
 */
package app.coupon3

import android.content.Context
import android.text.TextUtils
import app.card.MessageDetail
import app.lottery.Eligibility
import app.navigation.ActivityNavigator
import app.ui.RelativeTime
import jp.lanlebex.card.sdk.data.CardIdFactory
import jp.lanlebex.card.ui.share.ActivityShareCard
import java.util.Date

class CardMessageModel(
        val title: String?,
        val subtitle: String?,
        val date: String,
        val imageUrl: String?,
        val visualContentsImageUrl: String?,
        val urlLabel: String?,
        val actionLabel: String?,
        val showEligibility: Boolean,
        val onShareClicked: () -> Unit,
        val onUrlButtonClicked: () -> Unit,
        val onActionButtonClicked: () -> Unit,
        val onThumbnailClicked: () -> Unit,
        val onImageClicked: () -> Unit
) {
    companion object Factory {
        fun createModel(ctx: Context,
                        message: MessageDetail,
                        onShareClicked: () -> Unit,
                        onUrlButtonClicked: (String) -> Unit,
                        onThumbnailClicked: () -> Unit,
                        onImageClicked: () -> Unit): CardMessageModel {

            val imageUrl: String?
            val subtitle: String

            // Only a flag of exactly 0 selects the shop fields; any other value selects the group
            // fields. A null label becomes an empty subtitle, but the thumbnail URL may stay null.
            if (message.useGroupFlag == 0) {
                // 使わない
                subtitle = message.shopName ?: ""
                imageUrl = message.shopThumbnail
            } else {
                // 使う
                subtitle = message.groupLabel ?: ""
                imageUrl = message.groupThumbnail
            }

            var date: String? = ""
            // A modify date of 0 leaves the empty string. Any other value is formatted relative to
            // the current clock, and the later date!! throws if formatRelativeTime returns null.
            if (message.messageModifyDate != 0L) {
                date = RelativeTime.formatRelativeTime(ctx, Date().time, message.messageModifyDate)
            }

            val urlLabel: String?
            val onUrlClicked2: () -> Unit
            // With no attached URL, the label is empty and the click does nothing. Otherwise an
            // empty URL label falls back to the URL itself, so a URL with a null label shows the
            // URL text. The closure reads attachedUrl when clicked and passes it to
            // onUrlButtonClicked.
            if (TextUtils.isEmpty(message.attachedUrl)) {
                urlLabel = ""
                onUrlClicked2 = {}
            } else {
                urlLabel = if (TextUtils.isEmpty(message.attachedUrlLabel)) message.attachedUrl else message.attachedUrlLabel
                onUrlClicked2 = {
                    onUrlButtonClicked(message.attachedUrl!!)
                }
            }

            val actionLabel: String?
            val onActionClicked: () -> Unit
            // An empty or null action type, and any type other than SHOPCARD_INTRO, gets a null
            // label and a no-op handler. So only SHOPCARD_INTRO can carry an action label.
            when (message.actionType) {
                "", null -> {
                    actionLabel = null
                    onActionClicked = {}
                }
                "SHOPCARD_INTRO" -> {
                    actionLabel = message.actionLabel
                    // Builds the card id from cardId and cardSerialId with a leading 0 argument,
                    // then opens the share-card intent through startActivitySafely. data!! throws
                    // if the factory returns null.
                    onActionClicked = {
                        val data = CardIdFactory.create(0, message.cardId, message.cardSerialId)
                        val intent = ActivityShareCard.createIntent(ctx, data!!, null, false)

                        ActivityNavigator.startActivitySafely(ctx, intent)
                    }
                }
                else -> {
                    actionLabel = null
                    onActionClicked = {}
                }
            }

            // Eligibility needs a positive lotteryId and an isEligible result of true for the card
            // id. It is computed once here, not again on later clicks.
            return CardMessageModel(
                    message.messageTitle,
                    subtitle,
                    date!!,
                    imageUrl,
                    message.visualContentsUrl,
                    urlLabel,
                    actionLabel,
                    (message.lotteryId > 0) && Eligibility.isEligible(message.cardId),
                    onShareClicked,
                    onUrlClicked2,
                    onActionClicked,
                    onThumbnailClicked,
                    onImageClicked
            )
        }
    }
}
