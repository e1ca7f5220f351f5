/*
 * Derives a column count from screen width in dp, then splits the pixel width evenly across it.
 * Widths up to 480 dp get 4 columns. Example: 1600 px at density 2 is 800 dp, which gives 6
 * columns of 266 px.
 */
package app.location

import android.content.res.Resources
import kotlin.math.floor

/**
 * 画面の幅に基づいてカラム数を計算
 */
fun computeColumnCount(resources: Resources, widthInPixels: Int): Int {
    val density = resources.displayMetrics.density
    val widthInDp = widthInPixels / density

    return if (widthInDp <= 480) {
        4
    } else {
        floor(widthInDp / 120.0).toInt()
    }
}

/**
 * 画面の幅とカラム数に基づいてカラム幅を計算
 */
fun computeColumnWidth(resources: Resources, widthInPixels: Int): Int {
    val columnCount = computeColumnCount(resources, widthInPixels)
    val calculatedWidth = widthInPixels.toFloat() / columnCount
    return floor(calculatedWidth).toInt()
}
