/*
 * Builds the detail model for a stamp or point entry from a Stamp and its card Document.
 * createModel shows stamp data for active stamp types and point data otherwise. It picks either a
 * per-card count or a cumulative total, and builds either a card-number label or a point-range
 * label. It takes the header from the group fields when both are present, and from the card
 * otherwise. Expiration text comes from formatExpiration, which uses StampUtils.isStampUsable to
 * decide whether to prefix an until-date to the expiration rule.
 */
package app.coupon3

import android.content.Context
import android.text.TextUtils
import android.text.format.DateUtils
import app.model.Document
import app.model.Stamp
import jp.lanlebex.jiriri.AdConfig
import jp.lanlebex.jiriri.R

data class StampAndPointDetailModel(
    // Header info
    val fromName: String?,
    val fromImage: String?,

    // Stamp card
    val showStampInfo: Boolean,
    val stampOnImage: String?,
    val showStampCumulativeLabel: Boolean,
    val stampNum: String,

    // Point
    val showPointInfo: Boolean,
    val pointNum: String,

    val body: String?,

    // Note section
    val date: String?,
    val pageNo: String?
) {
    override fun toString(): String {
        return "StampAndPointDetailBindingModel(fromName=$fromName, fromImage=$fromImage, showStampInfo=$showStampInfo, stampOnImage=$stampOnImage, showStampCumulativeLabel=$showStampCumulativeLabel, stampNum=$stampNum, showPointInfo=$showPointInfo, pointNum=$pointNum, body=$body, date=$date, pageNo=$pageNo)"
    }

    companion object Factory {
        /**
         * Formats date, year, weekday and abbreviated time through DateUtils, then appends まで.
         */
        private fun formatUntilDate(context: Context, timestamp: Long): String {
            val formatFlags = (DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR
                    or DateUtils.FORMAT_SHOW_WEEKDAY or DateUtils.FORMAT_SHOW_TIME
                    or DateUtils.FORMAT_ABBREV_TIME or DateUtils.FORMAT_ABBREV_ALL)
            val dateString = DateUtils.formatDateTime(context, timestamp, formatFlags)
            return "$dateString まで"
        }

        private fun formatExpiration(context: Context, stamp: Stamp): String {
            var result: String

            // Null expiration fields are read as 0, so a stamp with no expire division is treated
            // as having no limit.
            val type = stamp.stampExpireDiv ?: 0
            val expirationValue = stamp.stampExpireTerm ?: 0
            val expirationDate: Long = stamp.stampExpireDate ?: 0

            // Types 1 and 2 need a positive term to show the last-use or first-issue rule. Any
            // other case, including type 1 or 2 with a zero term, shows only the until-date, and a
            // null date formats timestamp 0.
            if (type == 0) {
                result = "有効期限なし"
            } else if (type == 1 && expirationValue > 0) {
                // 最終利用から
                if (StampUtils.isStampUsable(stamp)) {
                    val from = formatUntilDate(context, expirationDate)
                    val days = context.getString(R.string.card_point_expiration_date_since_last_used, stamp.stampExpireTerm)

                    result = "$from\n($days)"
                } else {
                    val text = context.getString(R.string.card_point_expiration_date_since_last_used, stamp.stampExpireTerm)
                    result = "${text}有効"
                }
            } else if (type == 2 && expirationValue > 0) {
                // 初回取得から
                if (StampUtils.isStampUsable(stamp)) {
                    val from = formatUntilDate(context, expirationDate)
                    val days = context.getString(R.string.card_point_expiration_date_since_first_issued, stamp.stampExpireTerm)

                    result = "$from\n($days)"
                } else {
                    val text = context.getString(R.string.card_point_expiration_date_since_first_issued, stamp.stampExpireTerm)
                    result = "${text}有効"
                }
            } else {
                result = formatUntilDate(context, expirationDate)
            }

            return result
        }

        fun createModel(ctx: Context, stamp: Stamp, card: Document): StampAndPointDetailModel {
            val body: String? = stamp.description

            var showStampInfo = false
            var showStampCumulativeRadioButton = false

            // This decides whether the stamp block or the point block is shown; the two visibility
            // flags passed to the model are always opposite.
            val isActive = Stamp.isActiveState(stamp.stampType)

            val stampNum: String
            var pointNum = ""

            if (isActive) {
                showStampInfo = true

                // Format ids listed as cumulative in the ad config get the cumulative label and
                // the stamp total. A null format id is checked as 0.
                if (AdConfig.getInstance().cumulativeStampFormatIds.contains(stamp.stampFormatId ?: 0)) {
                    showStampCumulativeRadioButton = true

                    // Stamp of cumulative use type is use the stamp total.
                    stampNum = stamp.stampSumTotal.toString()
                } else {
                    stampNum = stamp.stampSum.toString()
                }

                val stampPageNo = stamp.stampCardCount
                // For example, a card count of 3 gives "3枚目".
                pointNum = "${stampPageNo}枚目"
            } else {
                // Inactive stamps still take stampNum from stampSum, and the point field of the
                // model receives this same value.
                stampNum = stamp.stampSum.toString()

                // Point range text appears only when availableUsePoint is positive and stampType is
                // 2. For example, from 100 and to 500 gives "100ポイントから500ポイントまで利用可".
                if ((stamp.availableUsePoint ?: 0) > 0) {
                    if (stamp.stampType == 2) {
                        if ((stamp.usePointMin ?: 0) > 0) {
                            // X ポイントから
                            pointNum = stamp.usePointMin.toString() + "ポイントから"
                        }
                    }

                    if (stamp.stampType == 2) {
                        if ((stamp.usePointMax ?: 0) > 0) {
                            // Y ポイントまで
                            pointNum += stamp.usePointMax.toString() + "ポイントまで"
                        }
                    }

                    // When only the minimum is positive, for example 100, the text is
                    // 100ポイントから利用可. With neither bound positive, pointNum stays empty and gets no
                    // suffix.
                    if (pointNum.length > 0) {
                        // ～利用可
                        pointNum += "利用可"
                    }

                }

            }
            // If the group label or image is empty, use the shop name and thumbnail
            var fromName: String? = null
            var fromImage: String? = null
            // Group data is used only when both the label and the image are non-empty. A group
            // with a label but no image falls back to the card's name and thumbnail.
            if (!TextUtils.isEmpty(stamp.groupLabel) && !TextUtils.isEmpty(stamp.groupImageUrl)) {
                fromName = stamp.groupLabel
                fromImage = stamp.groupImageUrl
            } else {
                fromName = card.name
                fromImage = card.thumbnailUrl
            }

            // The note section gets the expiration text as date and pointNum as pageNo. So pageNo
            // holds the card-number text for active stamps and the point-range text otherwise.
            return StampAndPointDetailModel(
                    // Header
                    fromName,
                    fromImage,
                    // Stamp info
                    showStampInfo,
                    stamp.stampOnPicUrl,
                    showStampCumulativeRadioButton,
                    stampNum,
                    // Point
                    !showStampInfo, // If Stamp card is active state, Point card is inactive state.
                    stampNum, // Point label reuses the stamp label.
                    // Body
                    body,
                    // Note
                    formatExpiration(ctx, stamp),
                    pointNum
            )
        }
    }
}
