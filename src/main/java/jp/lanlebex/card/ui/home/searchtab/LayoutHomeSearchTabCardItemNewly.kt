/*
 * Measures a ConstraintLayout at roughly a third of an exact width offered by the parent, after
 * taking off 20px; any other width mode measures as usual.
 */
package jp.lanlebex.card.ui.home.searchtab

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import kotlin.math.floor

class LayoutHomeSearchTabCardItemNewly : ConstraintLayout {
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

        // The 20 is raw pixels, not scaled by density: a 320px spec gives floor(300 / 3) = 100,
        // and 330px gives floor(103.33) = 103.
        val targetWidth = floor((widthSize.toFloat() - 20f) / 3f).toInt()
        val targetHeight = heightSize

        setMeasuredDimension(targetWidth, targetHeight)
        // Children are laid out against the reduced exact width, while the height spec stays as
        // the parent gave it.
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(targetWidth, widthMode),
            heightMeasureSpec
        )
    }
}
