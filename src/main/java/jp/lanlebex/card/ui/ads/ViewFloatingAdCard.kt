/*
 * A card container that takes its height from its width: a header, then an image-shaped area whose
 * height is the content width times a fixed ratio, then bottom padding. An ad view and a
 * placeholder share that content area, and the ad view can be cut short to visibleHeight. A frame
 * drawable, tinted with cardBackgroundColor, is drawn inside the view's padding.
 */
package jp.lanlebex.card.ui.ads

import android.content.Context
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import jp.lanlebex.jiriri.R

class ViewFloatingAdCard : ViewGroup {
    /**
     * Setting this re-runs measure and layout, so the ad view's height follows the new value. With
     * the default of 0, the ad view is measured 0 high.
     */
    var visibleHeight: Int = 0
        set(value) {
            field = value
            requestLayout()
        }
    /**
     * SRC_IN keeps the frame's shape and alpha but replaces its colours with this one. Only a
     * redraw is needed, not a new layout.
     */
    var cardBackgroundColor: Int = 0
        set(value) {
            field = value
            frameDrawable.setColorFilter(value, PorterDuff.Mode.SRC_IN)
            invalidate()
        }

    private val imageHeightRatio: Float
    /**
     * These private fields shadow View's paddingLeft, paddingBottom and paddingRight inside this
     * class, so the getPadding*() calls are what read the view's own padding. paddingTop is not
     * shadowed.
     */
    private val paddingLeft: Int
    private val paddingBottom: Int
    private val paddingRight: Int
    private val headerHeight: Int
    private val frameDrawable: Drawable

    init {
        val imageWidthRatio = context.resources.getDimension(R.dimen.floatingcard_image_width_ratio)
        // Dividing the two dimensions gives a unitless ratio. For example, 9 over 16 is 0.5625, so
        // a 320 px content width gives a 180 px image area.
        imageHeightRatio = context.resources.getDimension(R.dimen.floatingcard_image_height_ratio) /
                imageWidthRatio
        paddingLeft = context.resources.getDimensionPixelSize(R.dimen.floatingcard_padding_left)
        paddingBottom = context.resources.getDimensionPixelSize(R.dimen.floatingcard_padding_bottom)
        paddingRight = context.resources.getDimensionPixelSize(R.dimen.floatingcard_padding_right)
        headerHeight = context.resources.getDimensionPixelSize(R.dimen.floatingcard_header_height)
        frameDrawable = ResourcesCompat.getDrawable(context.resources, R.drawable.floating_card_frame, null)!!
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attress: AttributeSet?) : super(context, attress)

    constructor(context: Context, attress: AttributeSet?, defStyle: Int) : super(context, attress, defStyle)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val w = MeasureSpec.getSize(widthMeasureSpec)
        val contentWidth = w - (getPaddingLeft() + paddingLeft) - (getPaddingRight() + paddingRight)
        val h = (paddingTop + headerHeight) +
                (contentWidth * imageHeightRatio).toInt() +
                (getPaddingBottom() + paddingBottom)
        setMeasuredDimension(w, h)

        val availableHeight = (h - paddingTop - (getPaddingBottom() + paddingBottom))
        //adNativeの幅と高さを指定
        findViewById<UnifiedNativeAdView>(R.id.adNative)!!.measure(
            MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.AT_MOST),
            if (visibleHeight < measuredHeight) {
                // When visibleHeight is below the card height, the ad view is clipped to it: with
                // visibleHeight 150, paddingBottom 10 and top padding 0 it gets 140, and never
                // less than 0.
                MeasureSpec.makeMeasureSpec(Math.max(0, visibleHeight - paddingBottom - getPaddingTop()), MeasureSpec.EXACTLY)
            } else {
                MeasureSpec.makeMeasureSpec(availableHeight, MeasureSpec.EXACTLY)
            }
        )
        //placeholderの幅と高さを指定
        findViewById<View>(R.id.placeholder)!!.measure(
            MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.AT_MOST),
            MeasureSpec.makeMeasureSpec(availableHeight, MeasureSpec.EXACTLY)
        )
    }

    override fun onLayout(p0: Boolean, p1: Int, p2: Int, p3: Int, p4: Int) {
        //adNativeの座標を指定
        findViewById<UnifiedNativeAdView>(R.id.adNative)!!.layout(
            (paddingLeft + getPaddingLeft()),
            paddingTop,
            (measuredWidth - paddingRight - getPaddingRight()),
            (findViewById<UnifiedNativeAdView>(R.id.adNative)!!.measuredHeight + paddingTop))

        // The placeholder fills the whole content area, while the ad view above ends at its
        // measured height and may be shorter.
        findViewById<View>(R.id.placeholder)!!.layout(
            (paddingLeft + getPaddingLeft()),
            paddingTop,
            (measuredWidth - paddingRight - getPaddingRight()),
            (measuredHeight - paddingBottom - getPaddingBottom()))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        //枠描画
        frameDrawable.setBounds(
            getPaddingLeft(), getPaddingTop(),
            width - getPaddingRight(), height - getPaddingBottom())
        frameDrawable.draw(canvas)
    }

}
