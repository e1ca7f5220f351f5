/*
 * A LinearLayout that, when its parent gives it an exact width, narrows itself to one column of a
 * card grid whose count comes from the width in dp. The height is taken from the size in the
 * height spec. A width that is not exact is measured the usual LinearLayout way.
 */
package jp.lanlebex.card.ui.home

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import kotlin.math.floor

class LayoutHomeSearchTabCardItem : LinearLayout {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    // With an exact width, the view takes the width of one column: four columns up to 378dp, else one per 120dp
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val measuredMode = MeasureSpec.getMode(widthMeasureSpec)
        if (measuredMode != MeasureSpec.EXACTLY) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }

        val measuredWidth = MeasureSpec.getSize(widthMeasureSpec)
        val measuredHeight = MeasureSpec.getSize(heightMeasureSpec)

        val dp = measuredWidth / resources.displayMetrics.density
        val numItems = if (dp <= 378) {
            4
        } else {
            // For example, 480dp gives 4 columns and 600dp gives 5.
            floor(dp / 120.0).toInt()
        }
        // For example, 1440px at density 3.0 is 480dp, which gives 4 columns of 360px each.
        val columnWidth = floor(measuredWidth.toFloat() / numItems).toInt()

        setMeasuredDimension(columnWidth, measuredHeight)
        // Passing the narrowed exact spec makes the children lay out within one column.
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(columnWidth, measuredMode),
            heightMeasureSpec
        )
    }
}
