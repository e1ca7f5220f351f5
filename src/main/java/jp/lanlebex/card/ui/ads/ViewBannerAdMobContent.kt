/*
 * Lays out a native ad banner by hand. The view takes the full size it is offered, then measures a
 * title strip on top and an inner LinearLayout below it that holds a headline, body text, a spacer
 * and a call-to-action. onMeasure sizes each child against the room left by the ones before it.
 * onLayout reuses those measured sizes to decide whether the call-to-action still fits, and caps
 * the body's maxLines once its text overflows.
 */
package jp.lanlebex.card.ui.ads.customview

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import jp.lanlebex.jiriri.R
import kotlin.math.roundToInt

class ViewBannerAdMobContent : LinearLayout {
    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Ignores the spec modes and takes both sizes as given. Every child lookup uses !!, so
     * measuring throws if the inflated content lacks any of these ids.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val maxWidth =  MeasureSpec.getSize(widthMeasureSpec)
        val maxHeight =  MeasureSpec.getSize(heightMeasureSpec)
        setMeasuredDimension(maxWidth, maxHeight)
        //タイトルの高さ
        val resources = resources
        // Density is rounded before it is multiplied: at density 2.625 it becomes 3, so the title
        // is 45 px, the gap 12, the bottom margin 24 and each padding 6.
        val titleHeight = resources.displayMetrics.let { 15 * it.density.roundToInt() }
        val callToActionHeight = resources.displayMetrics.let { 4 * it.density.roundToInt() }
        val padding = resources.displayMetrics.let { 2 * it.density.roundToInt() }
        val padding1 = resources.displayMetrics.let { 2 * it.density.roundToInt() }
        val adTitle = findViewById<TextView>(R.id.content_adTitle)!!
        adTitle.measure(
                MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(titleHeight, MeasureSpec.EXACTLY))
        val stageHeight = resources.displayMetrics.let { 8 * it.density.roundToInt() }
        val stageWidth = resources.displayMetrics.let { 8 * it.density.roundToInt() }
        val stageWidth1 = resources.displayMetrics.let { 8 * it.density.roundToInt() }

        val linearLayout = findViewById<LinearLayout>(R.id.linearLayout)!!
        // The inner width leaves a margin of 8 rounded-density units on each side, so a width of
        // 360 at density 2 gives 360 - 32 = 328.
        val marginWidth = maxWidth - (stageWidth + stageWidth1)
        // The inner LinearLayout gets exactly the height left below the title and the gap and
        // above the bottom margin, for example 200 - 16 - 8 - 30 = 146 at density 2.
        linearLayout.measure(
                MeasureSpec.makeMeasureSpec(marginWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(maxHeight - stageHeight - callToActionHeight - titleHeight, MeasureSpec.EXACTLY)
        )

        val headLine = findViewById<TextView>(R.id.content_headLine)!!
        headLine.measure(
                MeasureSpec.makeMeasureSpec(marginWidth, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(maxHeight - stageHeight - callToActionHeight - titleHeight, MeasureSpec.AT_MOST))

        val body = findViewById<TextView>(R.id.content_body)!!
        // The headline is measured first because its measured height is subtracted from the body's
        // limit. Continuing the example, a 40 px headline leaves the body at most 200 - 16 - 8 - 4
        // - 30 - 4 - 40 = 98 px.
        body.measure(
                MeasureSpec.makeMeasureSpec(marginWidth, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(maxHeight - stageHeight - callToActionHeight - padding1 - titleHeight - padding - headLine.measuredHeight, MeasureSpec.AT_MOST))

        val space = findViewById<Space>(R.id.space)!!
        space.measure(
                MeasureSpec.makeMeasureSpec(marginWidth, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(maxHeight - stageHeight - callToActionHeight - padding1 - titleHeight - padding - headLine.measuredHeight, MeasureSpec.AT_MOST))

        val callToAction = findViewById<TextView>(R.id.content_callToAction)!!
        callToAction.measure(
                MeasureSpec.makeMeasureSpec(marginWidth, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(maxHeight - stageHeight - callToActionHeight - padding1 - titleHeight - padding - headLine.measuredHeight, MeasureSpec.AT_MOST))

    }

    /**
     * Needs onMeasure to have run, since every placement reads measured sizes. The headline, body
     * and call-to-action get coordinates starting at 0, which are relative to their parent, while
     * the title and the inner LinearLayout are placed in this view's own coordinates.
     */
    override fun onLayout(p0: Boolean, p1: Int, p2: Int, p3: Int, p4: Int) {
        val adTitle = findViewById<TextView>(R.id.content_adTitle)!!
        val headLine = findViewById<TextView>(R.id.content_headLine)!!
        val body = findViewById<TextView>(R.id.content_body)!!
        val space = findViewById<Space>(R.id.space)!!
        val callToAction = findViewById<TextView>(R.id.content_callToAction)!!
        val linearLayout = findViewById<LinearLayout>(R.id.linearLayout)!!

        val callToActionHeight = resources.displayMetrics.let { 4 * it.density.roundToInt() }
        val padding = resources.displayMetrics.let { 2 * it.density.roundToInt() }
        val padding1 = resources.displayMetrics.let { 2 * it.density.roundToInt() }
        val stageHeight = resources.displayMetrics.let { 8 * it.density.roundToInt() }

        val maxBottom = measuredHeight
            //タイトル
        val finalHeight = maxBottom - adTitle.measuredHeight
            //ヘッドライン
        val finalHeight1 = finalHeight - headLine.measuredHeight
            //ボディ
        val finalHeight2 = finalHeight1 - body.measuredHeight
            //スペース
        val finalHeight3 = finalHeight2 - space.measuredHeight
            //ボタン
        val finalHeight4 = finalHeight3 - (stageHeight + callToActionHeight + padding1 + padding )
        // At density 2, with height 200, title 30, headline 40, body 60 and spacer 20: 200 - 150 =
        // 50, and subtracting 16 + 8 + 4 + 4 = 32 leaves 18. A 24 px button therefore does not fit
        // and takes this branch.
        if(finalHeight4 < callToAction.measuredHeight){
            adTitle.layout(0,0,adTitle.measuredWidth,15 * resources.displayMetrics.density.roundToInt())
            linearLayout.layout(8 * resources.displayMetrics.density.roundToInt(), adTitle.measuredHeight + callToActionHeight, measuredWidth - 8 * resources.displayMetrics.density.roundToInt() , measuredHeight - stageHeight)
            headLine.layout(0,0,headLine.measuredWidth, headLine.measuredHeight)
            body.layout(0,headLine.measuredHeight + padding, body.measuredWidth, headLine.measuredHeight + padding + body.measuredHeight)
            val lineCount = body.layout.lineCount
            // A zero-size rectangle keeps the call-to-action out of sight without changing its
            // visibility.
            callToAction.layout(0, 0, 0, 0)
        }else{
            adTitle.layout(0,0,adTitle.measuredWidth,15 * resources.displayMetrics.density.roundToInt())
            linearLayout.layout(8 * resources.displayMetrics.density.roundToInt(), adTitle.measuredHeight + callToActionHeight, measuredWidth - 8 * resources.displayMetrics.density.roundToInt() , measuredHeight - stageHeight)
            // In this branch the headline spans the full inner width instead of its own measured
            // width.
            headLine.layout(0,0,linearLayout.measuredWidth, headLine.measuredHeight)
            body.layout(0,headLine.measuredHeight + padding, body.measuredWidth, headLine.measuredHeight + padding + body.measuredHeight)
            // The call-to-action's bottom edge is aligned with the bottom of the inner
            // LinearLayout.
            callToAction.layout(0, linearLayout.measuredHeight - callToAction.measuredHeight, callToAction.measuredWidth, linearLayout.measuredHeight)
        }
        //出力時のサイズが最大値を超えていた場合最大値に出力をあわせる
        val bodyHeight = body.layout.height
        // Caps maxLines when the text runs past its measured height. With a measured height of
        // 120 and lineHeight 40, this gives 120 / 40 = 3. Setting maxLines
        // requests another layout pass, so it is set only when it changes.
        val maxLines = body.measuredHeight / body.lineHeight
        if(bodyHeight > body.measuredHeight && body.maxLines != maxLines){
            body.maxLines = maxLines
        }
    }
}
