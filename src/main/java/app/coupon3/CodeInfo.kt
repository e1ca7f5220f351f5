package app.coupon3

import android.text.SpannableString
import android.text.util.Linkify

/**
 * A web coupon's code with the message shown under it (diagfrag_web_coupon_code): the code is
 * shown as text only when the coupon's URL doesn't already carry it.
 */
class CodeInfo(
    val couponCode: String?,
    val title: String?,
    val isCouponCodeVisible: Boolean,
) {
    /** The message with its web addresses as links, for the footer. */
    fun text(): CharSequence {
        val s = SpannableString(title ?: "")
        Linkify.addLinks(s, Linkify.WEB_URLS)
        return s
    }
}
