/*
 * Measures a CardView at three and a half times the value computeColumnWidth returns for the
 * offered width, but only when that width is exact; the parent's height spec is used unchanged.
 */
package jp.lanlebex.card.ui.home.searchtab

import android.content.Context
import android.util.AttributeSet
import androidx.cardview.widget.CardView
import app.location.computeColumnWidth
import kotlin.math.floor

class LayoutHomeSearchNewlyCardView : CardView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)

        // only intervene in accurate mode
        if (widthMode != MeasureSpec.EXACTLY) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }

        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)

        val columnAndGutterWidth = computeColumnWidth(resources, widthSize)
        // Rounded down after scaling: a computed value of 41 gives floor(41 × 7 / 2) =
        // floor(143.5) = 143px.
        val columnWidth = floor((columnAndGutterWidth.toFloat() * 7f) / 2f).toInt()
        val targetWidth = columnWidth
        val targetHeight = heightSize

        setMeasuredDimension(targetWidth, targetHeight)
        // CardView lays out its child against the new exact width, while the original
        // heightMeasureSpec passes through, so height still follows the parent.
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(targetWidth, widthMode),
            heightMeasureSpec
        )
    }
}
