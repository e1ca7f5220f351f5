/*
 * Turns raw coupon fields into display data: it splits a coupon code string into a code and extra
 * text, and maps coupon and message type codes to a NotificationType. couponType and
 * couponSummaryType adapt the two coupon summary classes to the shared resolveCouponType, each
 * passing couponGetSubType as the message kind.
 */
package app.card

/**
 * Splits a web coupon code of the form "CODE rest..." into the code and a text.
 * Everything after the first space is appended to [webCouponText].
 */
fun splitCouponText(
    webCouponCode: String,
    webCouponText: String?
): Pair<String, String?>{

    // Example: "ABC 10% off" with text "Hi" returns ("ABC", "Hi\n\n10% off"), and a string with no
    // space is returned unchanged along with its text.
    val couponParts = webCouponCode.split(" ")

    return if (couponParts.size > 1) {
        val code = couponParts[0]
        // Rejoining with single spaces keeps runs of spaces inside the rest, and a leading space
        // yields an empty code.
        val split1 = couponParts.drop(1).joinToString(" ")
        val text = if (webCouponText != null) webCouponText + "\n\n" + split1 else split1
        Pair(code, text)
    } else Pair(webCouponCode, webCouponText)
}

fun resolveCouponType(
    couponGetType: Int,
    messageKindCode: Int,
    issueCountQuantityTotal: Long
): NotificationType = when (couponGetType) {
    CouponType.NORMAL.code -> NotificationType.NORMAL
    CouponType.VIA_POINT.code -> NotificationType.STAMP_OR_POINT
    // Only message coupons look at messageKindCode; an unknown kind counts as count-limited when
    // issueCountQuantityTotal is zero or more, and as plain when it is negative.
    CouponType.VIA_MESSAGE.code -> when (messageKindCode) {
        MessageKind.WELCOME.code -> NotificationType.MESSAGE_WELCOME
        MessageKind.RATE.code -> NotificationType.MESSAGE_FEEDBACK
        MessageKind.INTRODUCE.code -> NotificationType.MESSAGE_INTRODUCE
        MessageKind.WELCOME_PLATINUM.code -> NotificationType.MESSAGE_PLATINUM_WELCOME
        else -> if (issueCountQuantityTotal >= 0) NotificationType.MESSAGE_COUNT_LIMITED else NotificationType.MESSAGE_NORMAL
    }
    CouponType.LOTTERY.code -> NotificationType.LOTTERY
    // GENERIC and any unmatched coupon type both fall back to MESSAGE_NORMAL.
    CouponType.GENERIC.code -> NotificationType.MESSAGE_NORMAL
    else -> NotificationType.MESSAGE_NORMAL
}

fun couponType(coupon: CouponOldSummary): NotificationType =
    resolveCouponType(
        couponGetType = coupon.couponGetType,
        messageKindCode = coupon.couponGetSubType,
        issueCountQuantityTotal = coupon.issueCountQuantityTotal,
    )

fun couponSummaryType(coupon: CouponSummary): NotificationType =
    resolveCouponType(
        couponGetType = coupon.couponGetType,
        messageKindCode = coupon.couponGetSubType,
        issueCountQuantityTotal = coupon.issueCountQuantityTotal,
    )
