/*
 * Measures a FrameLayout so its height always comes from its width and a stored width-to-height
 * ratio, so a native ad's media keeps its shape at any width. setMediaAspectRatio stores a new
 * ratio and asks for layout again, and onMeasure uses it on the next pass.
 */
package jp.lanlebex.card.ui.ads.customview

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Holds a native ad's media view at the ad's aspect ratio (width / height): its height follows its
 * width.
 */
class LayoutLotteriesAdMediaWrapper : FrameLayout {
    /**
     * With the default 1.91, a 382 px wide spec gives a height of 200 px.
     */
    private var mediaAspectRatio = 1.91f

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * requestLayout makes onMeasure run again, so the new height shows at once rather than on the
     * next unrelated layout.
     */
    fun setMediaAspectRatio(ratio: Float) {
        mediaAspectRatio = ratio
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // The incoming height spec is ignored and width / ratio is truncated: 1080 / 1.91 = 565.4,
        // giving 565, which is then forced as an EXACTLY height.
        val height = (width / mediaAspectRatio).toInt()
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY))
    }
}
