/*
 * Shows a TextView's text as a see-through label cut out of a white disc. draw lets the TextView
 * render and then clears the whole layer. It paints a white circle whose diameter is the view's
 * width, then draws the text with CLEAR so the characters become holes showing what is behind the
 * view. onMeasure makes the view square in the AT_MOST and UNSPECIFIED cases so the circle fits.
 */
package jp.lanlebex.card.ui.lottery

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import jp.lanlebex.jiriri.R
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

class MonthView @JvmOverloads constructor(context: Context, set: AttributeSet? = null) : AppCompatTextView(context, set) {
    init {
        // The hardware layer keeps CLEAR confined to this view's own buffer instead of erasing the
        // window content behind it.
        setLayerType(LAYER_TYPE_HARDWARE, null)
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)

        val paint = Paint().apply {
            style = Paint.Style.FILL
            color = Color.BLACK
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        }
        // Discards everything the TextView drew, so only the circle and the cut-out text remain.
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)

        val circlePaint = Paint().apply {
            isAntiAlias = true
            color = Color.WHITE
            style = Paint.Style.FILL
        }
        val monthX = width / 2f
        val monthY = height / 2f
        canvas.drawCircle(monthX, monthY, width / 2f, circlePaint)

        (text as? String)?.let {
            circlePaint.style = Paint.Style.FILL
            circlePaint.textSize = textSize
            circlePaint.typeface = typeface
            circlePaint.color = Color.BLACK
            circlePaint.textAlign = Paint.Align.CENTER
            circlePaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)

            val bounds = Rect()
            circlePaint.getTextBounds(it, 0, it.length, bounds)
            val fontMetrics = circlePaint.fontMetrics
            val baseline = (height / 2f) + (fontMetrics.descent - fontMetrics.ascent) / 2 - fontMetrics.descent
            canvas.drawText(it, width / 2f, baseline, circlePaint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        when (MeasureSpec.getMode(widthMeasureSpec)) {
            MeasureSpec.AT_MOST, MeasureSpec.UNSPECIFIED -> {
                var width = MeasureSpec.getSize(widthMeasureSpec)
                if (width > 0) {
                    // 5個並ぶ大きさ（上限あり）の正方形にする
                    width = min(resources.getDimensionPixelSize(R.dimen.lottery_stamp_stamp_max_size).toFloat(), max(0, width - 4 * resources.getDimensionPixelSize(R.dimen.lottery_stamp_stamp_space)) / 5f).roundToInt()
                    super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY))
                } else {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec)
                }
            }
            else -> super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
