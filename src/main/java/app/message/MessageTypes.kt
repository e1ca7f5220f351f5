package app.message

/**
 * The two message types (1 and 2) that the message list and detail show with the message text as
 * headline and no subtitle.
 */
object MessageTypes {
    @JvmStatic
    fun primaryHighlightType(): Long = 1L

    @JvmStatic
    fun secondaryHighlightType(): Long = 2L
}
