/*
 * Measures a LinearLayout at exactly the value computeColumnWidth returns for the offered width
 * when the parent gives an exact width; any other width mode is left to LinearLayout.
 */
package jp.lanlebex.card.ui.home.searchtab

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import app.location.computeColumnWidth

class LayoutHomeSearchTabCardItem : LinearLayout {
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

        // The result becomes the exact width as is, with no scaling or rounding, and children are
        // then measured against it.
        val columnAndGutterWidth = computeColumnWidth(resources, widthSize)
        val columnWidth = columnAndGutterWidth
        val targetWidth = columnWidth
        val targetHeight = heightSize

        setMeasuredDimension(targetWidth, targetHeight)
        // Width mode is EXACTLY here, so children get a fixed width while the parent's height spec
        // passes through unchanged.
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(targetWidth, widthMode),
            heightMeasureSpec
        )
    }
}
