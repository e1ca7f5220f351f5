/*
 * Builds the view state of a stamp card from an order and the card's colors. A card counts as
 * filled when the stamp sum reaches the required count and is above zero. Until then, the icon
 * tint is grayscaled and the button tint has reduced alpha. A button label appears only when point
 * coupons are supported. Text colors always use the undimmed primary color.
 */
package app.coupon3

import android.content.Context
import app.card.CardBasicInfo
import app.card.grayscale
import app.card.withReducedAlpha
import app.model.Order

class StampCardItem(val imageBackgroundColor: Int,
							  val usable: Boolean,
							  val textColor: Int,
							  val onUsePointClicked: (() -> Unit)?,
							  val pointUsable: Boolean,
							  val iconTint: Int,
							  val buttonTint: Int,
							  val buttonLabel: String?,
							  val buttonTextColor: Int,
							  val notice: String?) {
	companion object Factory {
		fun fromStampCard(ctx: Context, stamp: Order, cardBasicInfo: CardBasicInfo, supportPointCoupon: Boolean, usePointButtonClicked: () -> Unit): StampCardItem {
			// point button
			val buttonLabel: String?
			buttonLabel = if (supportPointCoupon) {
				// The label is chosen by whether Order.isActiveState accepts the stamp type as an
				// Int.
				if (Order.isActiveState(stamp.stampType.toInt())) {
					"スタンプでもらえるクーポン"
				} else {
					"ポイントで使えるクーポン"
				}
			} else {
				null
			}
			// A null stamp sum or a null required count is treated as 0.
			val current = stamp.stampSum ?: 0
			val required = stamp.stampCardCount ?: 0
			// For example, 10 of 10 is filled and 12 of 10 is filled, but 0 of 0 is not, because
			// the sum must be positive.
			val stampFilled = current >= required && current > 0
			val imageBackgroundColor = cardBasicInfo.imageBackgroundColor
			val imagePrimaryColor = cardBasicInfo.imagePrimaryColor
			// usable needs stampType 2 and a positive available point balance; a null balance
			// counts as 0.
			val usable = stamp.stampType == 2 && (stamp.availableUsePoint
					?: 0) > 0
			// Colors are toned down until the card has been filled
			val currentForeground = if (!stampFilled) grayscale(imagePrimaryColor) else imagePrimaryColor

			val currentBackground = if (!stampFilled) withReducedAlpha(imageBackgroundColor) else imageBackgroundColor
			// pointUsable carries the filled state, not usable; the two flags are computed
			// separately.
			return StampCardItem(
					imageBackgroundColor = imageBackgroundColor,
					usable = usable,
					textColor = imagePrimaryColor,
					onUsePointClicked = usePointButtonClicked,
					pointUsable = stampFilled,
					iconTint = currentForeground,
					buttonTint = currentBackground,
					buttonLabel = buttonLabel,
					buttonTextColor = imagePrimaryColor,
					notice = stamp.description)
		}

	}
}
