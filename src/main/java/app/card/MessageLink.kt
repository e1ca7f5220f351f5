package app.card

/**
 * The lottery id and attached URL of one message.
 */
data class MessageLink(
    val lotteryId: Long,
    val attachedUrl: String?,
)
