/*
 * A FrameLayout that, when its parent gives it an exact width, shrinks itself to the width of one
 * column in a grid whose column count depends on the available width in dp. The height is taken
 * from the height spec's size. Any other width mode falls back to normal FrameLayout measuring.
 */
package jp.lanlebex.card.ui.home

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import kotlin.math.floor

class LayoutHomeSearchAd : FrameLayout {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    // With an exact width, the view takes the width of one column: one column up to 378dp, else one per 320dp
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val measuredMode = MeasureSpec.getMode(widthMeasureSpec)
        if (measuredMode != MeasureSpec.EXACTLY) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }

        val measuredWidth = MeasureSpec.getSize(widthMeasureSpec)
        val measuredHeight = MeasureSpec.getSize(heightMeasureSpec)

        val dp = measuredWidth / resources.displayMetrics.density
        // For example, 378 to 639dp gives one column, and 640dp gives floor(640/320) = 2.
        val numItems = if (dp <= 378) {
            1
        } else {
            floor(dp / 320.0).toInt()
        }
        // For example, 1920px at density 3.0 is 640dp, which gives 2 columns of 960px each.
        val columnWidth = floor(measuredWidth.toFloat() / numItems).toInt()

        setMeasuredDimension(columnWidth, measuredHeight)
        // Children are measured against the column width, not the full width.
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(columnWidth, measuredMode),
            heightMeasureSpec
        )
    }
}
