package app.message

/**
 * The two highlight message types (2 and 6, the pair the message DAO looks up a card's message by) that the
 * message list and detail show with the message text as headline and no subtitle; a plain message (type 1)
 * shows its title.
 */
object MessageTypes {
    @JvmStatic
    fun primaryHighlightType(): Long = 2L

    @JvmStatic
    fun secondaryHighlightType(): Long = 6L
}
