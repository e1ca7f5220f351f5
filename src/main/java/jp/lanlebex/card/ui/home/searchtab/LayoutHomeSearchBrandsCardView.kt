/*
 * Makes a CardView square by using the width size offered by the parent as its exact height as
 * well.
 */
package jp.lanlebex.card.ui.home.searchtab

import android.content.Context
import android.util.AttributeSet
import androidx.cardview.widget.CardView

class LayoutHomeSearchBrandsCardView : CardView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        setMeasuredDimension(widthSize, widthSize)
        // Width keeps its incoming mode while height is forced to EXACTLY that size, so an EXACTLY
        // 300px width gives a 300×300 card.
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(widthSize, widthMode),
            MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY)
        )
    }
}
