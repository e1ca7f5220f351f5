/*
 * Turns a MessageDetail into the fields of a message detail view. Like MessageCard, it picks shop
 * or group text, formats a relative time and chooses a coupon or lottery icon. It also builds a
 * link label from the attached URL and maps actionType to a primary or secondary action label.
 * Finally, it sets a badge only when the lottery passes Eligibility.
 */
package app.coupon3

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import app.card.MessageDetail
import app.lottery.Eligibility
import app.message.MessageTypes
import app.ui.RelativeTime
import jp.lanlebex.jiriri.R
import java.util.Date

class MessageItem(val headline: String?,
							val detail: String?,
							val caption: String?,
							val date: String,
							val icon: Drawable?,
							val subtitle: String?,
							val code: String?,
							val summaryText: String?,
							val primaryAction: String?,
							val secondaryAction: String?,
							val unread: Boolean,
							val actionable: Boolean,
							val hasBadge: Boolean) {

	companion object Factory {
		fun fromMessage(ctx: Context, message: MessageDetail): MessageItem {
			val title: String
			val thumbnail: String?
			if (message.useGroupFlag == 0) {
				title = message.shopName ?: ""
				thumbnail = message.shopThumbnail
			} else {
				title = message.groupLabel ?: ""
				thumbnail = message.groupThumbnail
			}
			val timeString = if (message.messageModifyDate != 0L) RelativeTime.formatRelativeTime(ctx, Date().time, message.messageModifyDate) else ""

			// The summary text is empty when there is no attached URL. Otherwise it is the URL's
			// label, or the raw URL when the label is empty.
			val secondaryAction = if (TextUtils.isEmpty(message.attachedUrl)) {
				""
			} else if (TextUtils.isEmpty(message.attachedUrlLabel)) {
				message.attachedUrl
			} else {
				message.attachedUrlLabel
			}

			var alternatePrimaryAction: String? = null
			var alternateSecondaryAction: String? = null
			// The listed screen types put actionLabel into the primary action and PUSH_NOTIFY puts
			// it into the secondary; any other type leaves both null.
			when (message.actionType) {
				"COUPON_LIST", "SHOPCARD_INFO", "SHOPCARD_INTRO", "POINT_INFO", "EXTRA_SHOPCARD", "SHOPCARD_COMMENT", "BACKUP", "SEARCH_MAP", "INTRODUCTION", "SHOPCARD_HOME" -> alternatePrimaryAction = message.actionLabel
				"PUSH_NOTIFY" -> alternateSecondaryAction = message.actionLabel
			}

			val actionable = (message.messageType == MessageTypes.secondaryHighlightType() || message.messageType == MessageTypes.primaryHighlightType())

			// Eligibility.isEligible is only consulted when lotteryId is positive, so messages
			// without a lottery never reach it.
			var isLottery = message.lotteryId > 0
			if (isLottery) {
				isLottery = Eligibility.isEligible(message.cardId)
			}


			return MessageItem(
					// Highlighted types show the title only when there is no message text
					headline = if (message.messageType == MessageTypes.primaryHighlightType() || message.messageType == MessageTypes.secondaryHighlightType()) {
						if (message.message.isNullOrEmpty())
							message.messageTitle
						else
							null
					} else {
						message.messageTitle
					},
					detail = message.message,
					caption = title,
					date = timeString,
					icon = if (message.hasAvailableCoupon) {
						ctx.resources.getDrawable(R.drawable.has_coupon)
					} else if (message.lotteryId > 0) {
						ctx.resources.getDrawable(R.drawable.has_lottery)
					} else {
						null
					},
					subtitle = thumbnail,
					code = message.visualContentsUrl,
					summaryText = secondaryAction,
					primaryAction = alternatePrimaryAction,
					secondaryAction = alternateSecondaryAction,
					unread = message.messageAlreadyReadFlag == 0L,
					actionable = actionable,
					hasBadge = isLottery)
		}
	}
}
