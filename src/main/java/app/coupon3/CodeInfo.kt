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
    /**
     * The code (when it is shown as text) with the message under it, web addresses as links, for
     * the footer.
     */
    fun text(): CharSequence {
        val code = if (isCouponCodeVisible && !couponCode.isNullOrEmpty()) couponCode else null
        val s = SpannableString(listOfNotNull(code, title).joinToString("\n\n"))
        Linkify.addLinks(s, Linkify.WEB_URLS)
        return s
    }
}
