package constants

/**
 * The message types whose body is an outside post, shown embedded through the post's oEmbed HTML
 * (Facebook and Instagram). Their values are not in the repository; 7 and 8 are unused by the
 * types the code names (1, 2, 6, 9, 10).
 */
object MessageType {
    const val FACEBOOK = 7L
    const val INSTAGRAM = 8L
}
