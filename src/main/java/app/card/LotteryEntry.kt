package app.card

/**
 * A lottery joined with the message that announces it, as the remindable-lotteries query reads it.
 */
data class LotteryEntry(
    val lotteryId: Int,
    val cardId: Int,
    val stampFormatId: Int,
    val drawable: Boolean,
    val useLimitType: String?,
    val startDate: Long,
    val endDate: Long,
    val nextDrawableDate: Long,
    val lotteryCount: Int,
    val rewardLotteryCount: Int,
    val lotteryAvailableCount: Int,
    val rewardLotteryAvailableCount: Int,
    val bonusLotteryCount: Int,
    val messageModifyDate: Long,
    val messageSerialId: Long,
    val messageId: Long,
    val messageTitle: String?,
    val messageBody: String?,
    val messageVisualContentsUrl: String?,
)
