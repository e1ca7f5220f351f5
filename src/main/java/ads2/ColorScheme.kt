package ads2

/**
 * The two colours of a native ad card: the primary colour (card background, headline and button text)
 * and the secondary colour (tints, body texts), which subColor() also answers.
 */
data class ColorScheme(val primaryColor: Int, val secondaryColor: Int) {
    fun subColor(): Int = secondaryColor
}
