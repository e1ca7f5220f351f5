/*
 * Turns a MessageSummary into the fields of a message list card. It takes the name and thumbnail
 * from the shop or from the group, formats the modify date relative to now and picks a coupon or
 * lottery icon. For the two highlight message types it moves the message text into the headline
 * and drops the subtitle. The important flag is true for exactly those types.
 */
package app.coupon3

import android.content.Context
import android.graphics.drawable.Drawable
import app.card.MessageSummary
import app.message.MessageTypes
import app.ui.RelativeTime
import jp.lanlebex.jiriri.R
import java.util.Date

class MessageCard(val headline: String?,
									  val subtitle: String?,
									  val title: String?,
									  val date: String,
									  val icon: Drawable?,
									  val footer: String?,
									  val code: String?,
									  val read: Boolean,
									  val important: Boolean) {
	companion object Factory {
		/**
		 * @param ctx A Context in the application
		 * @return A new MessageCard
		 */
		fun fromMessage(ctx: Context, message: MessageSummary): MessageCard {
			val title: String
			val thumbnail: String?
			if (message.useGroupFlag == 0L) {
				title = message.shopName ?: ""
				thumbnail = message.shopThumbnail
			} else {
				title = message.groupLabel ?: ""
				thumbnail = message.groupThumbnail
			}
			// A modifyDate of 0 gives an empty date string; any other value is formatted against
			// the current time.
			val timeString = if (message.modifyDate != 0L) RelativeTime.formatRelativeTime(ctx, Date().time, message.modifyDate) else ""

			// A coupon takes precedence: when both a coupon and a lottery are available, only the
			// coupon icon is shown.
			val icon = if (message.hasAvailableCoupon) {
				ctx.resources.getDrawable(R.drawable.has_coupon)
			} else if (message.hasAvailableLottery) {
				ctx.resources.getDrawable(R.drawable.has_lottery)
			} else {
				null
			}

			val actionable = message.messageType == MessageTypes.primaryHighlightType() || message.messageType == MessageTypes.secondaryHighlightType()

			// Highlighted types show the message text as headline and no subtitle
			val primaryText: String?
			val subtitleText: String?
			if (actionable) {
				// isNullOrEmpty covers both null and an empty message, so the title is used as a
				// fallback in either case.
				if (!message.message.isNullOrEmpty())
					primaryText = message.message
				else
					primaryText = message.messageTitle
				subtitleText = null
			} else {
				primaryText = message.messageTitle
				subtitleText = message.message
			}

			// The thumbnail goes into footer and the visual contents URL into code. read is true
			// for any nonzero flag.
			return MessageCard(
					headline = primaryText,
					subtitle = subtitleText,
					title = title,
					date = timeString,
					icon = icon,
					footer = thumbnail,
					important = actionable,
					code = message.visualContentsUrl,
					read = message.alreadyReadFlag != 0L)
		}
	}
}
