/*
 * Draws up to three stacked text blocks in a fixed-height area: a bold large block, then two
 * smaller tinted ones, each preceded by a small blank gap once something is drawn above it. onDraw
 * passes each block through drawTruncatedText and each gap through drawNewlines. Every step
 * returns an AfterDrawSpaceInfo with the running line count and remaining height and, when its
 * content fit, translates the canvas down for the next step. Drawing stops at the first step that
 * runs out of room, and a cut block ends in an ellipsis.
 */
package jp.lanlebex.card.ui.home.searchtab

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import androidx.emoji2.text.EmojiCompat
import app.card.blend
import app.card.unpackColor

class ViewSpannableEllipsizeTextView : View {
    private var primaryText: CharSequence? = null
    private var secondaryText: CharSequence? = null
    private var tertiaryText: CharSequence? = null
    /**
     * This is 11 scaled by screen density, in pixels; at density 3 it is 33px, so the primary
     * block draws at 47.85px.
     */
    private val baseTextSize: Float = context.resources.displayMetrics.density * 11f
    private val primaryPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val secondaryPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val tertiaryPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val newlinePaint = Paint()

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Draws inputText from the current canvas origin, wrapped to the full view width and limited
     * to maxHeight pixels. If all lines fit, it draws the text as is and moves the canvas down. If
     * only some fit, it draws those lines ending in an ellipsis and sets needFinishDraw. If none
     * fit, it draws nothing and also sets needFinishDraw.
     */
    private fun drawTruncatedText(
        canvas: Canvas?,
        inputText: CharSequence,
        textPaint: Paint,
        maxHeight: Int,
        lineCount: Int
    ): AfterDrawSpaceInfo {
        if (canvas == null) return AfterDrawSpaceInfo(lineCount, maxHeight, false)
        val shownText = inputText

        val staticLayout = StaticLayout
            .Builder
            .obtain(shownText, 0, shownText.length, TextPaint(textPaint), width)
            .setEllipsize(TextUtils.TruncateAt.END)
            .setAlignment(Layout.Alignment.ALIGN_NORMAL)
            .build()
        // This first layout is only used to find how many wrapped lines lie within maxHeight; it
        // is never drawn.
        val fitLineCount = countFittingLines(staticLayout, maxHeight)
        if (fitLineCount <= 0) return AfterDrawSpaceInfo(lineCount, maxHeight, true)

        // Some lines overflow, so the text is rebuilt with setMaxLines to ellipsize it at the end
        // of the last fitting line, and then read back.
        val newShownText: CharSequence? = if (staticLayout.lineCount != fitLineCount) {
            val tempLayout = StaticLayout
                .Builder
                .obtain(shownText, 0, shownText.length, TextPaint(textPaint), width)
                .setMaxLines(fitLineCount)
                .setEllipsize(TextUtils.TruncateAt.END)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .build()
            val text = tempLayout.text
            // Walks back from the last character of the last fitting line, past U+FEFF characters,
            // to the last visible one; at index 0 it gives up with an empty result.
            var idx = tempLayout.getLineEnd(fitLineCount - 1) - 1
            var ch = ""
            while (true) {
                ch = text[idx].toString()
                if (ch.isNotEmpty() && ch != "\uFEFF") {
                    break
                } else if (idx == 0) {
                    ch = ""
                    break
                }
                idx--
            }
            // If that character is not already an ellipsis, it is dropped and replaced by one, so
            // a last line ending in 'abc' becomes 'ab…'. If nothing was found, the result is just
            // '…'.
            if (ch != "…") {
                try {
                    // EmojiCompat can throw, for example when it has not been initialized; the
                    // catch then draws the plain text instead.
                    EmojiCompat.get().process(text.subSequence(0, idx).toString() + "…")
                } catch (e: Exception) {
                    text.subSequence(0, idx).toString() + "…"
                }
            } else {
                try {
                    EmojiCompat.get().process(text.subSequence(0, idx + 1))
                } catch (e: Exception) {
                    text.subSequence(0, idx + 1)
                }
            }
        } else {
            shownText
        }
        val tempLayout2 = StaticLayout
            .Builder
            .obtain(newShownText!!, 0, newShownText.length, TextPaint(textPaint), width)
            .setMaxLines(fitLineCount)
            .setEllipsize(TextUtils.TruncateAt.END)
            .setAlignment(Layout.Alignment.ALIGN_NORMAL)
            .build()
        tempLayout2.draw(canvas)
        return if (staticLayout.lineCount != fitLineCount) {
            AfterDrawSpaceInfo(
                newLineCount = lineCount + tempLayout2.lineCount,
                newMaxHeight = maxHeight - tempLayout2.height,
                needFinishDraw = true
            )
        } else {
            // Moves the origin below this block so the next one starts directly under it; the save
            // in onDraw undoes this.
            canvas.translate(0f, tempLayout2.height.toFloat())
            AfterDrawSpaceInfo(
                newLineCount = lineCount + tempLayout2.lineCount,
                newMaxHeight = maxHeight - tempLayout2.height,
                needFinishDraw = false
            )
        }
    }

    /**
     * Draws a blank gap laid out from a single '\n' in newlinePaint, only once lineCount shows a
     * block above, so the first visible block sits at the top. Its fit rules match
     * drawTruncatedText: no room or only partial room ends drawing.
     */
    private fun drawNewlines(canvas: Canvas?, lineCount: Int, maxHeight: Int): AfterDrawSpaceInfo {
        if (lineCount <= 0 || canvas == null) return AfterDrawSpaceInfo(lineCount, maxHeight, false)
        val builder = StaticLayout
            .Builder
            .obtain("\n", 0, 1, TextPaint(newlinePaint), width)
            .setEllipsize(TextUtils.TruncateAt.END)
            .setAlignment(Layout.Alignment.ALIGN_NORMAL)
            .build()
        val fitLineCount = countFittingLines(builder, maxHeight)
        if (fitLineCount <= 0) return AfterDrawSpaceInfo(lineCount, maxHeight, true)
        val tempLayout = StaticLayout
            .Builder
            .obtain("\n", 0, 1, TextPaint(newlinePaint), width)
            .setMaxLines(fitLineCount)
            .setEllipsize(TextUtils.TruncateAt.END)
            .setAlignment(Layout.Alignment.ALIGN_NORMAL)
            .build()
        tempLayout.draw(canvas)
        return if (builder.lineCount != fitLineCount) {
            AfterDrawSpaceInfo(
                newLineCount = lineCount + tempLayout.lineCount,
                newMaxHeight = maxHeight - tempLayout.height,
                needFinishDraw = true
            )
        } else {
            canvas.translate(0f, tempLayout.height.toFloat())
            AfterDrawSpaceInfo(
                newLineCount = lineCount + tempLayout.lineCount,
                newMaxHeight = maxHeight - tempLayout.height,
                needFinishDraw = false
            )
        }
    }

    /**
     * Returns how many lines from the top have a bottom strictly above maxHeight: bottoms 20, 40
     * and 60 with maxHeight 45 give 2, and a first line reaching 45 or more gives 0.
     */
    private fun countFittingLines(staticLayout: StaticLayout, maxHeight: Int): Int {
        var fitLineCount = staticLayout.lineCount - 1
        while (fitLineCount >= 0) {
            if (staticLayout.getLineBottom(fitLineCount) < maxHeight) {
                break
            }
            fitLineCount -= 1
        }
        fitLineCount += 1
        return fitLineCount
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        var maxHeight = measuredHeight - paddingBottom - paddingTop
        var currentLine = 0

        // Pairs with every restore below, including the early returns, so the translations made by
        // the blocks never outlast this draw.
        canvas.save()

        // The primary block gets no gap before it; a step that is cut or does not fit returns
        // early, so later blocks are never drawn.
        primaryText?.takeIf { it.isNotEmpty() }?.let {
            val shownText = try {
                EmojiCompat.get().process(it)
            } catch (e: Exception) {
                it
            }
            drawTruncatedText(canvas, shownText!!, primaryPaint, maxHeight, currentLine).let { info ->
                if (info.needFinishDraw) {
                    canvas.restore()
                    return
                }
                currentLine = info.newLineCount
                maxHeight = info.newMaxHeight
            }
        }

        secondaryText?.takeIf { it.isNotEmpty() }?.let {
            drawNewlines(canvas, currentLine, maxHeight).let { info ->
                if (info.needFinishDraw) {
                    canvas.restore()
                    return
                }
                currentLine = info.newLineCount
                maxHeight = info.newMaxHeight
            }
            val shownText = try {
                EmojiCompat.get().process(it)
            } catch (e: Exception) {
                it
            }
            drawTruncatedText(canvas, shownText!!, secondaryPaint, maxHeight, currentLine).let { info ->
                if (info.needFinishDraw) {
                    canvas.restore()
                    return
                }
                currentLine = info.newLineCount
                maxHeight = info.newMaxHeight
            }
        }

        tertiaryText?.takeIf { it.isNotEmpty() }?.let {
            drawNewlines(canvas, currentLine, maxHeight).let { info ->
                if (info.needFinishDraw) {
                    canvas.restore()
                    return
                }
                currentLine = info.newLineCount
                maxHeight = info.newMaxHeight
            }
            val shownText = try {
                EmojiCompat.get().process(it)
            } catch (e: Exception) {
                it
            }
            drawTruncatedText(canvas, shownText!!, tertiaryPaint, maxHeight, currentLine).let { info ->
                if (info.needFinishDraw) {
                    canvas.restore()
                    return
                }
                currentLine = info.newLineCount
                maxHeight = info.newMaxHeight
            }
        }

        canvas.restore()
    }

    /**
     * largeText, normalText and smallText go to the three blocks in order. smallTextColor colors
     * the primary block and the gap, while the other two use blend of it with backgroundColor at
     * 0.3. Only invalidate is called, because text never changes this view's size.
     */
    fun setText(
        largeText: CharSequence?,
        normalText: CharSequence?,
        smallText: CharSequence?,
        smallTextColor: Int,
        backgroundColor: Int
    ) {
        primaryText = largeText
        secondaryText = normalText
        tertiaryText = smallText

        primaryPaint.apply {
            color = smallTextColor
            // Set after color, so any alpha in the packed color is replaced by fully opaque.
            alpha = 255
            textSize = baseTextSize * 1.45f
            typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        }
        secondaryPaint.apply {
            color = blend(
                unpackColor(smallTextColor),
                unpackColor(backgroundColor),
                0.3f
            )
            alpha = 255
            textSize = baseTextSize * 1.0f
        }
        tertiaryPaint.apply {
            color = blend(
                unpackColor(smallTextColor),
                unpackColor(backgroundColor),
                0.3f
            )
            alpha = 255
            textSize = baseTextSize * 1.0f
        }
        newlinePaint.apply {
            color = smallTextColor
            alpha = 255
            textSize = baseTextSize * 0.25f
        }
        invalidate()
    }

    /**
     * Result of each draw step: lines drawn so far, height still free, and whether onDraw must
     * stop after this step.
     */
    private data class AfterDrawSpaceInfo(
        val newLineCount: Int,
        val newMaxHeight: Int,
        val needFinishDraw: Boolean
    )
}
