/*
 * Draws a row of page indicator dots centered in the view, one per page, with the current page in
 * white and the rest in a fixed color value. Pages listed in adIndexes are drawn as rings with an
 * "Ad" label under them. setPageInfo and currentIndex only store values and request a redraw.
 * onMeasure fixes the height at the dot size plus the vertical margin above and below.
 */
package jp.lanlebex.card.ui.lottery

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.Log
import android.view.View
import jp.lanlebex.jiriri.R

/**
 * PageControl相当のもの
 */
class ViewLotteriesPageControl@JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
): View(context, attrs, defStyleAttr, defStyleRes) {
    private var pageCount = 0
    private var adIndexes = arrayListOf<Int>()
    /**
     * There is no range check: an index outside 0 until pageCount just leaves every dot
     * unhighlighted.
     */
    var currentIndex = 0
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Stores the list as passed; its entries are 0-based page positions matched against the loop
     * index in onDraw.
     */
    fun setPageInfo(count: Int, adIndexes: ArrayList<Int>) {
        this.pageCount = count
        this.adIndexes = adIndexes
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (pageCount <= 0) return

        val canvasWidth = width
        val canvasHeight = height
        Log.i("PageControl", "canvasWidth=[{$canvasWidth}] canvasHeight=[$canvasHeight]")

        val marginY = resources.getDimensionPixelSize(R.dimen.lotteries_page_control_margin_y)
        val space = resources.getDimensionPixelSize(R.dimen.lotteries_page_control_dot_space)
        val dotSize = resources.getDimensionPixelSize(R.dimen.lotteries_page_control_dot_size)

        val r = dotSize.toFloat() / 2.0f
        // Total width of all dots and gaps, e.g. 3 pages, dot 10 and space 6 give 42; left is then
        // the center x of the first dot.
        val width = dotSize * pageCount + (pageCount - 1) * space
        val left = (canvasWidth - width) / 2.0f + r
        val cy = canvasHeight / 2.0f
        for (i in 0..<pageCount) {
            val cx = left + (dotSize + space) * i

            val paint = Paint().apply {
                isAntiAlias = true
                color = if (i == currentIndex) {
                    Color.WHITE
                } else {
                    0x55FFFFFF
                }
            }
            if (adIndexes.contains(i)) {
                paint.style = Paint.Style.STROKE
                paint.strokeWidth =
                    resources.getDimensionPixelSize(R.dimen.lotteries_page_control_dot_line_width)
                        .toFloat()
                // The radius shrinks by half the stroke width, so the ring's outer edge stays on
                // the dot's radius.
                canvas.drawCircle(cx, cy, r - paint.strokeWidth / 2.0f, paint)
                paint.style = Paint.Style.FILL
                paint.textSize =
                    resources.getDimensionPixelSize(R.dimen.lotteries_page_control_ad_text_size)
                        .toFloat()
                paint.typeface = Typeface.DEFAULT_BOLD
                val textBounds = Rect()
                paint.getTextBounds("Ad", 0, 2, textBounds)
                Log.i("PageControl", "textBounds=[$textBounds]")
                val margin =
                    resources.getDimensionPixelSize(R.dimen.lotteries_page_control_ad_text_top_margin)
                        .toFloat()
                // The label is centered on the dot, and its baseline is set margin plus text
                // height below the dot's bottom, so the text starts about margin under the ring.
                canvas.drawText(
                    "Ad",
                    cx - textBounds.width() / 2.0f,
                    cy + r + margin + textBounds.height(),
                    paint
                )
            } else {
                paint.style = Paint.Style.FILL
                canvas.drawCircle(cx, cy, r, paint)
            }
        }
    }

    override fun onMeasure(
        widthMeasureSpec: Int,
        heightMeasureSpec: Int
    ) {
        val marginY = resources.getDimensionPixelSize(R.dimen.lotteries_page_control_margin_y)
        val size = resources.getDimensionPixelSize(R.dimen.lotteries_page_control_dot_size)
        // The height is forced to exactly marginY + dot size + marginY; the width spec passes
        // through unchanged.
        val builtSpec = MeasureSpec.makeMeasureSpec(marginY + size + marginY, MeasureSpec.EXACTLY)
        super.onMeasure(widthMeasureSpec, builtSpec)
    }
}
