/*
 * Derives display colors for cards: the reset functions pick a readable background and primary
 * pair for a card, and the rest are ARGB helpers that pack colors into an Int with alpha in bits
 * 24 to 31 and red, green and blue below it. contrastingColor ties the helpers together: it
 * measures the color's relative luminance, picks an accent, then repeatedly calls blend and
 * contrastRatio (which uses luminance and luminanceOf) until the contrast is high enough. None of
 * the functions keep state.
 */
package app.card

import android.graphics.Color
import android.text.TextUtils
import kotlin.math.max
import kotlin.math.min

/**
 * サムネイルが無い、または背景色とプライマリカラーが同じ場合は白背景・黒文字にし、
 * それ以外は両色を不透明にする。
 */
fun resetCardBasicColors(cardBasicInfo: CardBasicInfo): CardBasicInfo {
    // An empty or null URL gives the fixed pair no matter what colors were stored; the secondary
    // and detail colors always pass through unchanged.
    return if (TextUtils.isEmpty(cardBasicInfo.thumbnailUrl)) {
        cardBasicInfo.copy(
            imageBackgroundColor = Color.WHITE,
            imagePrimaryColor = Color.BLACK,
        )
    } else {
        if (cardBasicInfo.imagePrimaryColor == cardBasicInfo.imageBackgroundColor) {
            cardBasicInfo.copy(
                imageBackgroundColor = Color.WHITE,
                imagePrimaryColor = Color.BLACK,
            )
        } else {
            // Or-ing with -0x1000000 sets the alpha byte to 0xff and keeps the RGB bits.
            cardBasicInfo.copy(
                imageBackgroundColor = cardBasicInfo.imageBackgroundColor or -0x1000000,
                imagePrimaryColor = cardBasicInfo.imagePrimaryColor or -0x1000000,
            )
        }
    }
}

/**
 * Applies the same three-way rule to a HomeCard and returns a new copy.
 */
fun resetCardColors(homeCard: HomeCard): HomeCard {
    return if (TextUtils.isEmpty(homeCard.thumbnailUrl)) {
        homeCard.copy(
            imageBackgroundColor = Color.WHITE,
            imagePrimaryColor = Color.BLACK,
        )
    } else {
        if (homeCard.imagePrimaryColor == homeCard.imageBackgroundColor) {
            homeCard.copy(
                imageBackgroundColor = Color.WHITE,
                imagePrimaryColor = Color.BLACK,
            )
        } else {
            homeCard.copy(
                imageBackgroundColor = homeCard.imageBackgroundColor or -0x1000000,
                imagePrimaryColor = homeCard.imagePrimaryColor or -0x1000000,
            )
        }
    }
}

/**
 * 2色をratio（0.0-1.0に丸める）で線形補間したARGB値を返す。
 */
fun blend(c1: ArgbColor, c2: ArgbColor, ratio: Float): Int {
    // An out-of-range ratio is clamped, so 1.7 acts as 1.0 and returns c2.
    val r = min(1f, max(0f, ratio))
    val ir = 1 - r
    val a1 = (c1.alpha and 0xff) / 255f
    val r1 = (c1.red and 0xff) / 255f
    val g1 = (c1.green and 0xff) / 255f
    val b1 = (c1.blue and 0xff) / 255f
    val a2 = (c2.alpha and 0xff) / 255f
    val r2 = (c2.red and 0xff) / 255f
    val g2 = (c2.green and 0xff) / 255f
    val b2 = (c2.blue and 0xff) / 255f

    val a = (a1 * ir) + (a2 * r)
    val red = (r1 * ir) + (r2 * r)
    val green = (g1 * ir) + (g2 * r)
    val blue = (b1 * ir) + (b2 * r)

    // Each channel is truncated, not rounded: red 200 blended with red 40 at 0.25 gives about 160.
    return ((a * 255f).toInt() shl 24) or
            ((red * 255f).toInt() shl 16) or
            ((green * 255f).toInt() shl 8) or
            (blue * 255f).toInt()
}

/**
 * グレースケール化し、アルファを35%にした色を返す。
 */
fun grayscale(color: Int): Int {
    val r = color.shr(16) and 0xff
    val g = color.shr(8) and 0xff
    val b = color and 0xff
    // The luma weights add up to 1, so an opaque white stays near 255 gray with alpha 89 (255
    // times 0.35, truncated).
    val y = (0.299f * r + 0.587f * g + 0.114f * b).toInt() and 0xff
    val c = color.shr(24) and 0xff
    val a = (0.35f * c).toInt() and 0xff
    return (a.shl(24)) or y.shl(16) or y.shl(8) or y
}

fun withReducedAlpha(color: Int): Int {
    val c = color.shr(24) and 0xff
    val a = (0.3f * c).toInt() and 0xff
    // Alpha 255 becomes 76; the RGB bits pass through unchanged.
    return (a.shl(24) or (color and 0xffffff))
}

fun scaleAlpha(color: Int, alpha: Float): Int {
    // The alpha value is not clamped here; 0.5 on alpha 255 gives 127.
    return (((color.shr(24) and 0xff) * alpha).toInt() shl 24) or
            ((color.shr(16) and 0xff) shl 16) or
            ((color.shr(8) and 0xff) shl 8) or
            (color and 0xff)
}

/**
 * 輝度に応じた必要コントラストを満たすまで、colorをアクセント色へ段階的に近づけた色を返す。
 * 明るい色にはmaxColor、それ以外には白をアクセント色とする。
 */
fun contrastingColor(color: Int, maxColor: Int): Int {
    val r = (color.shr(16) and 0xff) / 255f
    val g = (color.shr(8) and 0xff) / 255f
    val b = (color and 0xff) / 255f
    val luminance = luminanceOf(r, g, b)

    // A maxColor accent keeps its own alpha, while the white accent is forced opaque.
    val accent = if (luminance > 0.8) unpackColor(maxColor) else toOpaqueColor(0xffffff)

    // Darker colors need more contrast: luminance 0 needs 1.6, luminance 1 needs 1.1.
    val requiredContrast = (1.1 + 0.5 * (1.0 - luminance))
    var f = 0.1f
    // f takes about nine steps from 0.1 to 0.5; black is returned as gray of about 51 at f 0.2,
    // the first step whose contrast passes 1.6.
    while (f < 0.505) {
        val newColor = blend(unpackColor(color), accent, f)
        val contrast = contrastRatio(color, newColor)
        if (contrast > requiredContrast) {
            return newColor
        }
        f += 0.05f
    }

    // If no step passes, the result is the 50 percent blend.
    return blend(unpackColor(color), accent, 0.5f)
}

fun dimColor(color: Int): Int {
    val a = color.shr(24) and 0xff
    val na = (a * 0.3f).toInt() and 0xff
    return (na.shl(24)) or (color.shr(16) and 0xff).shl(16) or
            (color.shr(8) and 0xff).shl(8) or
            (color and 0xff)
}

/**
 * The larger luminance always goes on top, so the result is at least 1 and does not depend on
 * argument order.
 */
fun contrastRatio(color1: Int, color2: Int): Float {
    val l1 = luminance(color1)
    val l2 = luminance(color2)
    return if (l1 < l2) {
        (l2 + 0.05f) / (l1 + 0.05f)
    } else {
        (l1 + 0.05f) / (l2 + 0.05f)
    }
}

/**
 * RGB値（0.0-1.0）から相対輝度を算出する。
 *
 * @param r 赤成分
 * @param g 緑成分
 * @param b 青成分
 * @return 相対輝度
 */
fun luminanceOf(r: Float, g: Float, b: Float): Float {
    fun linearize(c: Float): Double {
        val x = c.toDouble()
        // This is the sRGB linearization; an input of 1 gives 1, so opaque white has luminance
        // 1.0.
        return if (x < 0.03928) x / 12.92 else Math.pow((x + 0.055) / 1.055, 2.4)
    }
    val lr = linearize(r)
    val lg = linearize(g)
    val lb = linearize(b)
    return (0.2126 * lr + 0.7152 * lg + 0.0722 * lb).toFloat()
}

/**
 * Int型(ARGB)の色から相対輝度を算出する。
 *
 * @param color ARGB形式の色
 * @return 相対輝度
 */
fun luminance(color: Int): Float {
    // Alpha is ignored, so transparent and opaque versions of a color have the same luminance.
    val r = (color shr 16 and 0xff) / 255.0f
    val g = (color shr 8 and 0xff) / 255.0f
    val b = (color and 0xff) / 255.0f
    return luminanceOf(r, g, b)
}

/**
 * Int型(ARGB)の色をArgbColorクラスに変換する。
 *
 * @param color ARGB形式の色
 * @return ArgbColor
 */
fun unpackColor(color: Int): ArgbColor {
    // Masking after the arithmetic shift keeps alpha in 0 to 255 even when the sign bit is set.
    return ArgbColor(
        color.shr(24) and 0xff,
        color.shr(16) and 0xff,
        color.shr(8) and 0xff,
        color and 0xff,
    )
}

/**
 * アルファチャネルを除去し、完全に不透明な色にする。
 *
 * @param color ARGB形式の色
 * @return 不透明なArgbColor
 */
fun toOpaqueColor(color: Int): ArgbColor {
    val opaqueInt = -(((color and 0xffffff) + 4278190079L).inv().toInt())
    return unpackColor(opaqueInt)
}
