/*
 * Holds one card message's read and group flags, coupon and lottery availability, and shop or
 * group display details, with numeric flags kept as raw Long values.
 */
package app.card

data class MessageSummary(
    val cardSerialId: Long,
    val modifyDate: Long,
    val messageSerialId: Long,
    val alreadyReadFlag: Long,
    val messageId: Long,
    val messageTitle: String?,
    val useGroupFlag: Long,
    val groupLabel: String?,
    val message: String?,
    val messageType: Long,
    val cardId: Long,
    val couponSerialId: Long,
    val visualContentsUrl: String?,
    val hasAvailableCoupon: Boolean,
    val shopName: String?,
    val shopThumbnail: String?,
    val groupThumbnail: String?,
    val hasAvailableLottery: Boolean,
)
