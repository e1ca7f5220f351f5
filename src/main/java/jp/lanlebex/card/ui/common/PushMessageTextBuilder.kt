package jp.lanlebex.card.ui.common

import android.content.Context
import android.text.format.DateFormat
import jp.co.dorsario.gcm.terminalpush.PushCoupon
import jp.co.dorsario.gcm.terminalpush.PushUsedCoupon
import java.util.Date

/** The text of a coupon push in the terminal-push list: the shop, the coupon's name and what happened to it (and when it was used). */
object PushMessageTextBuilder {

    @JvmStatic
    fun build(ctx: Context, coupon: PushCoupon, shop: String?): String =
        lines(shop, coupon.name, "クーポンが発行されました")

    @JvmStatic
    fun build(ctx: Context, coupon: PushUsedCoupon, shop: String?, usedDate: Date?): String =
        lines(shop, coupon.name, "クーポンを利用しました",
            usedDate?.let { DateFormat.getDateFormat(ctx).format(it) + " " + DateFormat.getTimeFormat(ctx).format(it) })

    private fun lines(vararg parts: String?): String = parts.filter { !it.isNullOrEmpty() }.joinToString("\n")
}
