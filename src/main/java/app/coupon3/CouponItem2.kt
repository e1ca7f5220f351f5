/*
 * Turns coupon data from several sources (a CouponSummary, with a stamp Order for stamp cards, a
 * mission step, a welcome Coupon2 or a MessageDetail) into immutable CouponItem2 rows that hold
 * ready display text, size spans, colours and click callbacks. Each factory gets colours from
 * colorsFor, using either couponSummaryType or a fixed NotificationType, formats any deadline
 * through formatUntilDate, and then fills the constructor by position. createFromMessage always
 * hands off to createCoupon, and createStampCoupon does so unless stamps are still missing.
 * createCoupon picks a layout from the callbacks passed, the type, the serial id, the fixed flag
 * and the remaining issue count. A couponSerialId of -1 sends a coupon to the stamp and message
 * paths and makes createCoupon read the issue end date instead of the available one.
 */
package app.coupon3

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.format.DateUtils
import android.text.style.RelativeSizeSpan
import app.card.blend
import app.card.grayscale
import app.card.toOpaqueColor
import app.card.unpackColor
import app.card.withReducedAlpha
import app.card.CouponSummary
import app.card.MessageDetail
import app.card.NotificationType
import app.card.RewardCondition
import app.card.couponSummaryType
import app.coupon.Coupon2
import app.mission.Mission
import app.model.Order
import app.view.TimeUtil
import java.util.Locale
import jp.lanlebex.jiriri.R

/**
 * Display model for one coupon row; every property is a val set at construction, so a changed
 * state means building a new item through the Factory. In the factories below, period receives the
 * image key, periodText the "H,width:height" string, and count, stampSum and countLimit receive
 * colour ints, so a new call should follow the argument order used there.
 */
class CouponItem2(
    val isAvailable: Boolean,
    val useGroupLabel: String?,
    val shopName: String?,
    val isShowBadge: Boolean,
    val isHighlighted: Boolean,
    val titleText: CharSequence?,
    val couponName: String?,
    val useCount: CharSequence,
    val count: Int,
    val description: String,
    val validDate: String,
    val backgroundColor: Int,
    val textColor: Int,
    val stampColor: Int,
    val period: String?,
    val periodText: String?,
    val statusText: String?,

    val onUseClick: (() -> Unit)?,
    val stampSum: Int,
    val countLimit: Int,


    val onFixClick: (() -> Unit)?,
    val onDetailClick: (() -> Unit)?) {

    /**
     * The private helpers colorsFor, rewardConditionOf and formatUntilDate are shared by the
     * factories and keep no state, so the factories can be called in any order and from any caller
     * holding a Context.
     */
    companion object Factory {
        /**
         * Background, text and stamp colours of a coupon row by its type: stamp and point coupons,
         * lottery coupons, message coupons, and the rest.
         */
        private fun colorsFor(ctx: Context, type: NotificationType): Triple<Int, Int, Int> {
            // Only three types get their own resource triple. Every other value, including the
            // MESSAGE_WELCOME and MESSAGE_COUNT_LIMITED types passed in directly by the factories
            // below, takes the message colours.
            val (bg, text, stamp) = when (type) {
                NotificationType.STAMP_OR_POINT -> Triple(R.color.coupon_stamp_bg, R.color.coupon_stamp_text, R.color.coupon_stamp_mark)
                NotificationType.LOTTERY -> Triple(R.color.lottery_coupon_bg, R.color.coupon_lottery_text, R.color.coupon_lottery_mark)
                NotificationType.NORMAL -> Triple(R.color.coupon_normal_bg, R.color.coupon_normal_text, R.color.coupon_normal_mark)
                else -> Triple(R.color.coupon_message_bg, R.color.coupon_message_text, R.color.coupon_message_mark)
            }
            // Each resource id is resolved against the given Context, so the triple holds colour
            // ints ready for drawing, in the order background, text, stamp.
            return Triple(ctx.getColor(bg), ctx.getColor(text), ctx.getColor(stamp))
        }

        /**
         * An introduce coupon's reward condition: a threshold of 1 or less rewards every visit;
         * otherwise the first coupon's type "2" counts introductions and any other type visits.
         */
        private fun Int.rewardConditionOf(introduceCouponType: String?): RewardCondition = when {
            this <= 1 -> RewardCondition.EVERY_VISIT
            // Compared as a string, so a null type or any value other than "2" falls to
            // VISIT_NUMBER. The threshold test runs first, so a threshold of 1 with type "2" still
            // gives EVERY_VISIT.
            introduceCouponType == "2" -> RewardCondition.TRANSFER_NUMBER
            else -> RewardCondition.VISIT_NUMBER
        }


        // The year is left out when the date is shown for an expired listing
        private fun formatUntilDate(ctx: Context, d: Long, isExpired: Boolean): String {
            // Both flag sets show time, weekday and date in abbreviated form; they differ only in
            // FORMAT_SHOW_YEAR.
            val flags = if (isExpired)
                (
                        DateUtils.FORMAT_SHOW_TIME or
                        DateUtils.FORMAT_SHOW_WEEKDAY or
                        DateUtils.FORMAT_SHOW_DATE or
                        DateUtils.FORMAT_ABBREV_TIME or
                        DateUtils.FORMAT_ABBREV_ALL
                ) else (
                        DateUtils.FORMAT_SHOW_TIME or
                        DateUtils.FORMAT_SHOW_WEEKDAY or
                        DateUtils.FORMAT_SHOW_YEAR or
                        DateUtils.FORMAT_SHOW_DATE or
                        DateUtils.FORMAT_ABBREV_TIME or
                        DateUtils.FORMAT_ABBREV_ALL
                )
            // d is passed through TimeUtil.toMillis before formatting, so callers hand over the
            // coupon's stored end-date field as it is. The suffix is appended after the localized
            // date whatever the locale.
            return DateUtils.formatDateTime(ctx, TimeUtil.toMillis(d), flags) + " まで"
        }

        /**
         * Builds the row for a stamp or point coupon with serial id -1 while stamps are still
         * missing; every other case goes to createCoupon with onGetClick null, so this path never
         * wires a get action. onStampClick becomes the row's fix action, and the non-null
         * useButtonClickListener becomes createCoupon's onUseClick.
         */
        fun createStampCoupon(
                ctx: Context,
                coupon: CouponSummary,
                stamp: Order,
                isExpired: Boolean,
                onStampClick: ((CouponSummary) -> Unit)?,
                useButtonClickListener: (CouponSummary) -> Unit,
                onDetailClick: ((CouponSummary) -> Unit)?): CouponItem2 {

            // Any serial id other than -1 skips the missing-stamp title and goes straight to
            // createCoupon.
            if(coupon.couponSerialId != -1L) {
                return createCoupon(
                        ctx,
                        coupon,
                        isExpired,
                        onStampClick,
                        useButtonClickListener,
                        null,
                        onDetailClick
                )
            }

            // Only STAMP_OR_POINT is accepted past this point. Any other type with serial id -1
            // throws, so callers must not send other -1 coupons here.
            when(couponSummaryType(coupon)) {
                NotificationType.STAMP_OR_POINT -> {
                    // Stamps still missing: for example, couponIssueStampCount 10 and stampSum 7
                    // give 3. A stampSum at or above the count gives zero or less.
                    val issueStamp = coupon.couponIssueStampCount - stamp.stampSum
                    // With nothing missing, createCoupon builds the row. For this type and serial
                    // id it takes the point-use layout there, because onUseClick is non-null.
                    if(issueStamp <= 0) {
                        return createCoupon(
                                ctx,
                                coupon,
                                isExpired,
                                onStampClick,
                                useButtonClickListener,
                                null,
                                onDetailClick
                        )
                    }

                    // Order.isActiveState on the order's stampType picks the stamp wording over
                    // the point wording. Both suffixes are four characters long, and the span
                    // offsets below depend on that.
                    val title = SpannableString(if(Order.isActiveState(stamp.stampType)) {
                        "あと${issueStamp}スタンプ"
                    } else {
                        "あと${issueStamp}ポイント"
                    }).also {
                        // The spans split the text into the 2-character prefix, the number and the
                        // 4-character suffix. For example, issueStamp 3 gives "あと3スタンプ" (length 7)
                        // with spans 0–2, 2–3 and 3–7, and issueStamp 12 widens the middle span to
                        // 2–4.
                        it.setSpan(RelativeSizeSpan(0.8f), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        it.setSpan(RelativeSizeSpan(1.6f), 2, it.length - 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        it.setSpan(RelativeSizeSpan(0.8f), it.length - 4, it.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }

                    // Cases are tested in order. A positive issueEndDate is always formatted, even
                    // when the listing is expired; without one, an expired listing shows nothing,
                    // and otherwise the text follows the same active-state check as the title.
                    val period = when {
                        coupon.issueEndDate > 0 -> formatUntilDate(ctx, coupon.issueEndDate, isExpired)
                        isExpired -> ""
                        Order.isActiveState(stamp.stampType) -> "発行期限なし"
                        else -> "利用期限なし"
                    }

                    // The ratio string is built only when an image key exists. Width 640 and
                    // height 480 give "H,640:480", and Locale.US keeps the digits ASCII.
                    val photoUrl = if (TextUtils.isEmpty(coupon.imageKey)) null else {
                        String.format(Locale.US, "H,%d:%d", coupon.imageWidth, coupon.imageHeight)
                    }

                    // couponSummaryType is asked again with the same coupon that matched
                    // STAMP_OR_POINT above, so the stamp colours are used.
                    val (backgroundColor, textColor, stampColor) = colorsFor(ctx, couponSummaryType(coupon))
                    val transparentColor = unpackColor(stampColor)

                    // A non-available row with the badge shown and no highlight. The title slot
                    // holds the span title, validDate holds the period text, stampColor holds the
                    // unpacked stamp colour blended with opaque white at 0.85, and stampSum and
                    // countLimit hold the text and background colours. onFixClick is set even when
                    // onStampClick is null, in which case invoking it does nothing.
                    return CouponItem2(
                            false,
                            null,
                            null,
                            true,
                            false,
                            title,
                            coupon.name,
                            "",
                            0,
                            "",
                            period,
                            backgroundColor,
                            textColor,
                            blend(transparentColor, toOpaqueColor(0xFFFFFF), 0.85f),
                            coupon.imageKey,
                            photoUrl,
                            null,
                            null,
                            textColor,
                            backgroundColor,
                            onFixClick = { onStampClick?.invoke(coupon) },
                            onDetailClick = null
                    )
                }
                else -> {
                    // The message reports couponGetType, not the resolved NotificationType.
                    throw RuntimeException("illegal coupon type ${coupon.couponGetType}")
                }
            }
        }

        /**
         * Works out the label, end-date text, use-count text, image ratio and colours once, then
         * returns one of five layouts. The choice depends on which click callbacks are present,
         * the type and serial id, the fixed flag and the remaining issue count. A null onFixClick
         * or onDetailClick stays null, while onUseClick is always wrapped, even when the callback
         * behind it may be null.
         */
        @JvmStatic
        fun createCoupon(
                ctx: Context,
                coupon: CouponSummary,
                isExpired: Boolean,
                onFixClick: ((CouponSummary) -> Unit)?,
                onUseClick: ((CouponSummary) -> Unit)?,
                onGetClick: ((CouponSummary) -> Unit)?,
                onDetailClick: ((CouponSummary) -> Unit)?): CouponItem2 {

            val useGroupLabel :String?
            val useShopName: String?
            if(coupon.useGroupFlag == 1) {
                // With useGroupFlag 1, the group label and group thumbnail fill the label and shop
                // slots; any other value uses the shop name and shop thumbnail.
                useGroupLabel = coupon.groupLabel
                useShopName = coupon.groupThumbnail
            } else {
                useGroupLabel = coupon.shopName
                useShopName = coupon.shopThumbnail
            }

            // Serial id -1 reads the issue end date and any other id the available end date, so
            // one formatter labels both kinds of deadline.
            val endDate :Long = if(coupon.couponSerialId == -1L) coupon.issueEndDate else coupon.availableEndDate
            // A non-positive end date means no deadline. For serial id -1 the row shows "利用期限なし",
            // or nothing when expired; for other ids it shows "有効期限なし".
            val validDate :String = if(endDate > 0) {
                formatUntilDate(ctx, endDate, isExpired)
            } else if(coupon.couponSerialId == -1L) {
                if(isExpired) "" else "利用期限なし"
            } else {
                "有効期限なし"
            }

            // type is used for the count text only; the colours below ask couponSummaryType again
            // with the same coupon.
            val type = couponSummaryType(coupon)
            // Order matters. The stamp/point check with serial id -1 comes first, so such a coupon
            // shows an empty count even when availableCount is -9999, the value that selects the
            // unlimited text.
            val useCountText = when {
                type == NotificationType.STAMP_OR_POINT && coupon.couponSerialId == -1L -> ""
                coupon.availableCount == -9999 -> "何度でも使える"
                coupon.availableCount == 0 -> "利用不可"
                coupon.availableCount == 1 -> "1回のみ利用可"
                else -> SpannableString("${coupon.availableCount}回利用可").also {
                    // Only the characters before "回" are enlarged: availableCount 3 gives "3回利用可"
                    // with pos 1 and a span of 0–1, and 25 gives 0–2. A negative value such as -2
                    // puts the minus sign inside the span.
                    val pos = it.indexOf("回")
                    it.setSpan(RelativeSizeSpan(1.45f), 0, pos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }

            // Same rule as in createStampCoupon: there is no ratio string without an image key, so
            // 640 by 480 gives "H,640:480".
            val couponPhotoPath = if(TextUtils.isEmpty(coupon.imageKey)) null else {
                String.format(Locale.US, "H,%d:%d", coupon.imageWidth, coupon.imageHeight)
            }

            val (backgroundColor :Int, textColor : Int, stampColor: Int) = colorsFor(ctx, couponSummaryType(coupon))
            val transparentColor = unpackColor(stampColor)

            // An action layout needs at least one of the use or get callbacks; with neither, the
            // last branch builds a display-only row. createStampCoupon and createFromMessage
            // always pass a non-null use callback, so their coupons always land inside this
            // branch.
            if(onUseClick != null || onGetClick != null) {
                // For a stamp/point coupon with serial id -1, the action text is the stamp count
                // followed by "ポイントで使う": couponIssueStampCount 500 gives "500ポイントで使う". A tap calls
                // onUseClick.
                if(couponSummaryType(coupon) == NotificationType.STAMP_OR_POINT
                        && coupon.couponSerialId == -1L) {
                    // All five createCoupon layouts share isAvailable true, no badge, no
                    // highlight, no title, an empty description, and count set to the stamp colour
                    // blended with white at 0.7. They differ only in onUseClick, the colours in
                    // stampSum and countLimit, and statusText.
                    return CouponItem2(
                            true,
                            useGroupLabel,
                            useShopName,
                            false,
                            false,
                            null,
                            coupon.name,
                            useCountText,
                            blend(transparentColor, toOpaqueColor(0xFFFFFF), 0.7f),
                            "",
                            validDate,
                            backgroundColor,
                            textColor,
                            stampColor,
                            coupon.imageKey,
                            couponPhotoPath,
                            onUseClick = { onUseClick?.invoke(coupon) },
                            stampSum = textColor,
                            countLimit = backgroundColor,
                            statusText = "${coupon.couponIssueStampCount}ポイントで使う",
                            onFixClick = if(onFixClick == null) null else ({ onFixClick(coupon) }),
                            onDetailClick = if(onDetailClick == null) null else ({ onDetailClick(coupon) })
                    )
                } else {
                    // fixed 0 selects the get flow, whose status shows the remaining and initial
                    // issue counts; any other value selects the use flow.
                    if(coupon.fixed == 0) {
                        // A remaining count of zero means distribution has ended
                        return if(coupon.issueCountQuantityTotal.toInt() != 0) {
                            // A tap calls onGetClick, not onUseClick; 12 left of 50 gives "取得する
                            // (残り 12/50 枚)". If only onUseClick was supplied, the lambda is still
                            // set but does nothing. A negative remaining count is not zero, so it
                            // also takes this layout.
                            CouponItem2(
                                    true,
                                    useGroupLabel,
                                    useShopName,
                                    false,
                                    false,
                                    null,
                                    coupon.name,
                                    useCountText,
                                    blend(transparentColor, toOpaqueColor(0xFFFFFF), 0.7f),
                                    "",
                                    validDate,
                                    backgroundColor,
                                    textColor,
                                    stampColor,
                                    coupon.imageKey,
                                    couponPhotoPath,
                                    onUseClick = { onGetClick?.invoke(coupon) },
                                    stampSum = textColor,
                                    countLimit = backgroundColor,
                                    statusText = String.format(Locale.US, "取得する (残り %d/%d 枚)",
                                            coupon.issueCountQuantityTotal,
                                            coupon.issueCountInitial
                                    ),
                                    onFixClick = if(onFixClick == null) null else ({ onFixClick(coupon) }),
                                    onDetailClick = if(onDetailClick == null) null else ({ onDetailClick(coupon) })
                            )
                        } else {
                            // Here onUseClick is null, the text colour goes through
                            // withReducedAlpha and the background through grayscale, while the fix
                            // and detail callbacks stay wired. Zero left of 50 gives "配布終了 (残り
                            // 0/50 枚)".
                            CouponItem2(
                                    true,
                                    useGroupLabel,
                                    useShopName,
                                    false,
                                    false,
                                    null,
                                    coupon.name,
                                    useCountText,
                                    blend(transparentColor, toOpaqueColor(0xFFFFFF), 0.7f),
                                    "",
                                    validDate,
                                    backgroundColor,
                                    textColor,
                                    stampColor,
                                    coupon.imageKey,
                                    couponPhotoPath,
                                    onUseClick = null,
                                    stampSum = withReducedAlpha(textColor),
                                    countLimit = grayscale(backgroundColor),
                                    statusText = String.format(Locale.US, "配布終了 (残り %d/%d 枚)",
                                            coupon.issueCountQuantityTotal,
                                            coupon.issueCountInitial
                                    ),
                                    onFixClick = if(onFixClick == null) null else ({ onFixClick(coupon) }),
                                    onDetailClick = if(onDetailClick == null) null else ({ onDetailClick(coupon) })
                            )
                        }
                    } else {
                        // A non-empty webCouponCode switches the action text to the code-viewing
                        // label; null and empty both count as no code.
                        val statusText = if(coupon.webCouponCode.isNullOrEmpty()) "使う" else "コードを見る"

                        // onUseClick is wrapped even when it is null, which can happen when only
                        // onGetClick was given, and the action then does nothing.
                        return CouponItem2(
                                true,
                                useGroupLabel,
                                useShopName,
                                false,
                                false,
                                null,
                                coupon.name,
                                useCountText,
                                blend(transparentColor, toOpaqueColor(0xFFFFFF), 0.7f),
                                "",
                                validDate,
                                backgroundColor,
                                textColor,
                                stampColor,
                                coupon.imageKey,
                                couponPhotoPath,
                                onUseClick = { onUseClick?.invoke(coupon) },
                                stampSum = textColor,
                                countLimit = backgroundColor,
                                statusText = statusText,
                                onFixClick = if(onFixClick == null) null else ({ onFixClick(coupon) }),
                                onDetailClick = if(onDetailClick == null) null else ({ onDetailClick(coupon) })
                        )
                    }
                }
            } else {
                // Display-only row: no use action and an empty status, but full colours and the
                // fix and detail callbacks are kept.
                return CouponItem2(
                        true,
                        useGroupLabel,
                        useShopName,
                        false,
                        false,
                        null,
                        coupon.name,
                        useCountText,
                        blend(transparentColor, toOpaqueColor(0xFFFFFF), 0.7f),
                        "",
                        validDate,
                        backgroundColor,
                        textColor,
                        stampColor,
                        coupon.imageKey,
                        couponPhotoPath,
                        onUseClick = null,
                        stampSum = textColor,
                        countLimit = backgroundColor,
                        statusText = "",
                        onFixClick = if(onFixClick == null) null else ({ onFixClick(coupon) }),
                        onDetailClick = if(onDetailClick == null) null else ({ onDetailClick(coupon) })
                )
            }
        }

        /**
         * Builds a highlighted row with the badge shown for a mission stage's reward step, titled
         * from the stage. The ratio string takes its numbers from rewardCount and rewardLimit.
         * Colours are always those for MESSAGE_COUNT_LIMITED, which colorsFor maps to the message
         * colours.
         */
        fun createSpecialCoupon(
                ctx: Context,
                cur: Mission.StampCard,
                stage: Mission.Stage,
                coupon: Mission.Step,
                onSpecialClick: ((Mission.Step) -> Unit)?): CouponItem2 {

            val title = "「${stage.stageTitle}」特典クーポン"
            // rewardType follows the same -9999, 0 and 1 cases as availableCount in createCoupon,
            // so 3 gives "3回利用可". Unlike createCoupon, no span enlarges the digits.
            val useCountStr = when(coupon.rewardType) {
                -9999 -> "何度でも使える"
                0 -> "利用不可"
                1 -> "1回のみ利用可"
                else -> "${coupon.rewardType}回利用可"
            }

            // The newline puts the count and the notice on separate lines in the description slot,
            // while validDate stays empty.
            val text = "$useCountStr\n対象期間終了後にもらえます"

            // Presence is tested on rewardImageUrl, but the numbers come from rewardCount and
            // rewardLimit, so 4 and 3 give "H,4:3".
            val photoUrl = if (TextUtils.isEmpty(coupon.rewardImageUrl)) null else {
                String.format(Locale.US, "H,%d:%d", coupon.rewardCount, coupon.rewardLimit)
            }

            val (backgroundColor :Int, textColor : Int, stampColor: Int) = colorsFor(
                    ctx, NotificationType.MESSAGE_COUNT_LIMITED
            )
            val transparentColor = unpackColor(stampColor)

            // onFixClick forwards the step to onSpecialClick when it is present; onUseClick and
            // onDetailClick stay null.
            return CouponItem2(
                    false,
                    null,
                    null,
                    true,
                    true,
                    title,
                    coupon.stepTitle,
                    "",
                    0,
                    text,
                    "",
                    backgroundColor,
                    textColor,
                    blend(transparentColor, toOpaqueColor(0xFFFFFF), 0.85f),
                    coupon.rewardImageUrl,
                    photoUrl,
                    null,
                    null,
                    textColor,
                    backgroundColor,
                    onFixClick = { onSpecialClick?.invoke(coupon) },
                    onDetailClick = null
            )
        }

        /**
         * Builds a welcome-coupon row with a fixed title, message colours (MESSAGE_WELCOME falls
         * to the else case of colorsFor), highlight and badge on, and no date, count or
         * description text. A tap calls onWelcomeClick with the coupon when that callback is
         * present.
         */
        fun createWelcomeCoupon(
                ctx: Context,
                coupon: Coupon2,
                onWelcomeClick: ((Coupon2) -> Unit)?): CouponItem2 {


            // Same ratio rule as the other factories, read from the Coupon2's image key, width and
            // height.
            val photoUrl = if (TextUtils.isEmpty(coupon.imageKey)) null else {
                String.format(Locale.US, "H,%d:%d", coupon.imageWidth, coupon.imageHeight)
            }

            val (backgroundColor :Int, textColor : Int, stampColor: Int) = colorsFor(
                    ctx, NotificationType.MESSAGE_WELCOME
            )
            val transparentColor = unpackColor(stampColor)

            return CouponItem2(
                    false,
                    null,
                    null,
                    true,
                    true,
                    "カード取得でもらえるクーポン",
                    coupon.name,
                    "",
                    0,
                    "",
                    "",
                    backgroundColor,
                    textColor,
                    blend(transparentColor, toOpaqueColor(0xFFFFFF), 0.85f),
                    coupon.imageKey,
                    photoUrl,
                    null,
                    null,
                    textColor,
                    backgroundColor,
                    onFixClick = { onWelcomeClick?.invoke(coupon) },
                    onDetailClick = null
            )
        }

        /**
         * Adapts a MessageDetail into a CouponSummary and renders it through createCoupon with
         * isExpired always true, so any formatted end date leaves out the year.
         * useButtonClickListener and fixButtonClickListener are non-null and become onUseClick and
         * onGetClick, so the result is always one of the action layouts and never the display-only
         * one.
         */
        fun createFromMessage(ctx: Context,
                              message: MessageDetail,
                              onFixClick: ((CouponSummary) -> Unit)?,
                              useButtonClickListener: (CouponSummary) -> Unit,
                              fixButtonClickListener: (CouponSummary) -> Unit,
                              onDetailClick: ((CouponSummary) -> Unit)?): CouponItem2 {
            // Every argument is positional and must match CouponSummary's constructor order
            // exactly. Fields that MessageDetail does not supply are given 0, "" or null, and
            // createCoupon sees those defaults wherever it reads them.
            val coupon = CouponSummary(
                    0,
                    message.couponSerialId,
                    message.availableEndDate,
                    message.issueEndDate,
                    message.useGroupFlag,
                    message.imageUrl1,
                    message.imageUrl2,
                    message.couponName,
                    message.availableCount,
                    "",
                    "",
                    message.couponIssueStampCount,
                    message.couponGetType,
                    message.couponGetSubType,
                    message.issueCountInitial,
                    message.issueCountQuantityTotal,
                    message.groupLabel,
                    message.shopName,
                    message.shopThumbnail,
                    message.groupThumbnail,
                    message.cardSerialId,
                    0,
                    message.couponFixed,
                    message.cardId,
                    0,
                    null,
                    message.couponImageKey,
                    message.couponImageWidth,
                    message.couponImageHeight,
                    0,
                    message.webCouponUrl,
                    message.webCouponCode
            )

            // fixButtonClickListener takes the onGetClick position, so a message coupon with fixed
            // 0 and stock left calls it on tap.
            return createCoupon(
                    ctx, coupon, true, onFixClick, useButtonClickListener, fixButtonClickListener, onDetailClick
            )
        }

        /**
         * Builds the row for a message coupon with serial id -1 of one of four message types. Each
         * type sets the title and periodKey, and periodKey is passed as isHighlighted. Introduce
         * coupons get a span-sized remaining-count title chosen through rewardConditionOf, and
         * every other type throws.
         */
        @JvmStatic
        fun createMessageCoupon(
                ctx: Context,
                coupon: CouponSummary,
                onMessageClick: ((CouponSummary) -> Unit)?): CouponItem2 {
            // Any serial id other than -1 is rejected before the type is resolved, so such a
            // coupon never reaches the type switch.
            if(coupon.couponSerialId != -1L) { throw RuntimeException("unexpetec coupon") }

            // Both vals are assigned exactly once in each non-throwing branch below, as Kotlin's
            // definite-assignment check requires.
            val title :CharSequence
            val periodKey : Boolean
            when(couponSummaryType(coupon)) {
                NotificationType.MESSAGE_WELCOME -> {
                    title = "カード取得でもらえるクーポン"
                    periodKey = true
                }
                NotificationType.MESSAGE_PLATINUM_WELCOME -> {
                    title = "プラチナWelcomeクーポン"
                    periodKey = true
                }
                NotificationType.MESSAGE_INTRODUCE -> {
                    periodKey = false
                    // introduceThreshold is the receiver of rewardConditionOf: threshold 1 gives
                    // EVERY_VISIT whatever the type, and threshold 3 with type "2" gives
                    // TRANSFER_NUMBER.
                    title = when(coupon.introduceThreshold.rewardConditionOf(coupon.introduceCouponType)) {
                        RewardCondition.EVERY_VISIT -> {
                            // Only the leading "1" is enlarged (span 0–1), and the remaining six
                            // characters are shrunk (span 1–7).
                            SpannableString("1人来店ごとに").also {
                                it.setSpan(RelativeSizeSpan(1.6f), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                                it.setSpan(RelativeSizeSpan(0.8f), 1, it.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            }
                        }
                        RewardCondition.VISIT_NUMBER -> {
                            // Both count conditions show remainingTransferCount. A remain of 2
                            // gives "あと2人が来店" (length 7) with spans 0–2, 2–3 and 3–7, which relies
                            // on the 4-character suffix.
                            val remain = coupon.remainingTransferCount
                            SpannableString("あと${remain}人が来店").also {
                                it.setSpan(RelativeSizeSpan(0.8f), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                                it.setSpan(RelativeSizeSpan(1.6f), 2, it.length - 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                                it.setSpan(RelativeSizeSpan(0.8f), it.length - 4, it.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            }
                        }
                        RewardCondition.TRANSFER_NUMBER -> {
                            val remain = coupon.remainingTransferCount
                            // Uses the same offsets as the visit title; this suffix is also four
                            // characters long.
                            SpannableString("あと${remain}人に紹介").also {
                                it.setSpan(RelativeSizeSpan(0.8f), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                                it.setSpan(RelativeSizeSpan(1.6f), 2, it.length - 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                                it.setSpan(RelativeSizeSpan(0.8f), it.length - 4, it.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            }
                        }
                    }
                }
                NotificationType.MESSAGE_FEEDBACK -> {
                    periodKey = true
                    title = "来店後のコメントでもらえるクーポン"
                }
                // Count-limited and normal message coupons are listed by name but throw just like
                // any unlisted type.
                NotificationType.MESSAGE_COUNT_LIMITED,
                NotificationType.MESSAGE_NORMAL -> {
                    throw RuntimeException("illegal coupon type ${coupon.couponGetType}")
                }
                else -> {
                    throw RuntimeException("illegal coupon type ${coupon.couponGetType}")
                }
            }

            // Same ratio rule, read from the summary's image key, width and height.
            val photoUrl = if (TextUtils.isEmpty(coupon.imageKey)) null else {
                String.format(Locale.US, "H,%d:%d", coupon.imageWidth, coupon.imageHeight)
            }

            val (backgroundColor :Int, textColor : Int, stampColor: Int) = colorsFor(ctx, couponSummaryType(coupon))
            val transparentColor = unpackColor(stampColor)

            // Unlike createCoupon rows, message rows are not available, carry the badge, leave the
            // count and dates empty, and blend the stamp colour with white at 0.85. onFixClick is
            // always set and forwards to onMessageClick when that callback is present.
            return CouponItem2(
                    false,
                    null,
                    null,
                    true,
                    periodKey,
                    title,
                    coupon.name,
                    "",
                    0,
                    "",
                    "",
                    backgroundColor,
                    textColor,
                    blend(transparentColor, toOpaqueColor(0xFFFFFF), 0.85f),
                    coupon.imageKey,
                    photoUrl,
                    null,
                    null,
                    textColor,
                    backgroundColor,
                    onFixClick = { onMessageClick?.invoke(coupon) },
                    onDetailClick = null
            )
        }
    }
}
