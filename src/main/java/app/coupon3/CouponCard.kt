/*
 * Builds the display data for one coupon history entry. fromCoupon maps the entry's historyType to
 * an icon and a Japanese label, tints the icon and formats the history date. It also turns the
 * caller's two-argument listener into a no-argument onClick bound to that coupon and card. Only
 * the "USE" type sets used to true.
 */
package app.coupon3

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.format.DateUtils
import androidx.core.graphics.drawable.DrawableCompat
import app.coupon.Coupon
import app.model.Document
import jp.lanlebex.jiriri.R

class CouponCard(val icon: Drawable,
							val title: String,
							val couponTitle: String,
							val date: String,
							val used: Boolean,
							val onClick: (() -> Unit)?) {

	companion object Factory {
		private fun formatDate(context: Context, date: Long): String {
			// formatDateTime takes milliseconds since the epoch plus a flags bitmask, and the
			// result follows the context's locale.
			return DateUtils.formatDateTime(context, date, 540695)
		}

		fun fromCoupon(ctx: Context, coupon: Coupon, card: Document, showButtonClickListener: (Coupon, Document) -> Unit): CouponCard {
			val icon: Drawable
			var title: String
			var used = false
			val res = ctx.resources
			// Any history type not listed here falls to the else branch, which gives a priority
			// icon and the label "不明".
			when (coupon.historyType) {
				"ISSUE", "TRANS_TO_ME" -> {
					icon = res.getDrawable(R.drawable.ic_file_download_black_24dp)
					title = "取得"
				}
				"TRANS_FROM_ME" -> {
					icon = res.getDrawable(R.drawable.ic_couponhistorytransfer)
					title = "プレゼント"
				}
				"USE" -> {
					icon = res.getDrawable(R.drawable.ic_check_black_24dp)
					title = "利用"
					used = true
				}
				"EXPIRE" -> {
					icon = res.getDrawable(R.drawable.ic_schedule_black_24dp)
					title = "期限切れ"
				}
				else -> {
					icon = res.getDrawable(R.drawable.ic_priority_high_black_24dp)
					title = "不明"
				}
			}

			// A drawable loaded from resources shares its state with every other use of that
			// resource; wrap and mutate give this copy its own state, so the tint below does not
			// recolor the same icon elsewhere.
			val iconCompat = DrawableCompat.wrap(icon).mutate()
			DrawableCompat.setTint(iconCompat, ctx.resources.getColor(R.color.z_zeetle_brown_light))
			return CouponCard(
					icon = iconCompat,
					title = title,
					couponTitle = coupon.name,
					date = formatDate(ctx, coupon.historyDate.time),
					used = used,
					onClick = { invokeCardClick(showButtonClickListener, coupon, card) })
		}

		private fun invokeCardClick(listener: (Coupon, Document) -> Unit, coupon: Coupon, card: Document) {
			listener.invoke(coupon, card);
		}

	}

}
