/*
 * Draws a horizontal bonus-stamp bar. On the left are a titled icon and a "count / total" label;
 * on the right is a row of stamp slots over a gradient rounded background. Params supplies the
 * total, the filled count, the reward positions, an optional month and two gradient colours, and
 * assigning it triggers a redraw. onDraw clears the layer and lays out the left block, then picks
 * the number shown in the first visible slot and draws the slots. It then fades them with a DST_IN
 * mask, paints the background behind them with DST_OVER, and draws the left texts and icon on top.
 * The order of these passes matters because each blend mode acts on the pixels drawn before it.
 */
package jp.lanlebex.card.ui.lottery

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.Typeface
import android.graphics.drawable.VectorDrawable
import android.util.AttributeSet
import android.view.View
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import jp.lanlebex.jiriri.R
import kotlin.math.ceil
import kotlin.math.max
import app.model.Category
import app.model.ValueRange

class LotteryStampButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) : View(context, attrs, defStyleAttr, defStyleRes) {
    /**
     * Assigning a value redraws the view; a null value leaves it fully transparent.
     */
    var params: Params? = null
        set(value) {
            field = value
            invalidate()
        }

    init {
        // The hardware layer gives the view its own offscreen buffer, so the CLEAR, DST_IN and
        // DST_OVER modes in onDraw act on this view's pixels only, not on the content behind it.
        setLayerType(LAYER_TYPE_HARDWARE, null)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val paint = Paint().apply {
            style = Paint.Style.FILL
            color = Color.BLACK
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        }
        // Wipes the layer so each draw starts empty; this runs before the null check, so a view
        // without params stays blank.
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)

        val params = this.params ?: return
        val stamp = params.stampCount
        val count = params.historyCount
        val reward = params.rewardPositions
        val month = params.month
        val startColor = params.start
        val endColor = params.end

        val stampSpace = resources.getDimensionPixelSize(R.dimen.lottery_stamp_button_stamp_space)
        val paddingStart = resources.getDimensionPixelSize(R.dimen.lottery_stamp_button_padding_start)
        val paddingEnd = resources.getDimensionPixelSize(R.dimen.lottery_stamp_button_padding_end)
        val stampCountText = "$count / $stamp"
        val textSpace = resources.getDimensionPixelSize(R.dimen.lottery_stamp_button_text_margin_y).toFloat()

        // タイトルとスタンプ数のサイズ計算
        val leftTextSize = resources.getDimensionPixelSize(R.dimen.lottery_stamp_button_title_text_size)
        val rightTextSize = resources.getDimensionPixelSize(R.dimen.lottery_stamp_button_count_text_size)
        val leftPaint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            textSize = leftTextSize.toFloat()
            typeface = Typeface.DEFAULT_BOLD
            color = 0xb3ffffff.toInt()
        }
        val leftBounds = Rect()
        val leftTitle = "ボーナススタンプ"
        leftPaint.getTextBounds(leftTitle, 0, leftTitle.length, leftBounds)
        val rightPaint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            textSize = rightTextSize.toFloat()
            typeface = Typeface.DEFAULT_BOLD
            color = Color.WHITE
        }
        val rightBounds = Rect()
        rightPaint.getTextBounds(stampCountText, 0, stampCountText.length, rightBounds)

        // 左コンテンツのサイズ計算
        @DrawableRes
        var leftDrawableId = R.drawable.ic_lottery_stamp_reward
        var leftDrawable = AppCompatResources.getDrawable(context, leftDrawableId)?.mutate() as? VectorDrawable
        val leftWidth = leftDrawable?.intrinsicWidth ?: 0
        val leftHeight2 = leftDrawable?.intrinsicHeight ?: 0
        // The title row is as tall as the taller of the icon and the title text; the shorter one
        // is centred within it further down.
        val leftHeight = max(leftHeight2, leftBounds.height()).toFloat()
        val totalLeftHeight = leftHeight + textSpace + rightBounds.height()
        // Top offset that centres the whole left block (title row, gap, count label) vertically;
        // stampMarginTop is then the top of the count label.
        val toused = (height - totalLeftHeight) / 2
        val stampMarginTop = toused + leftHeight + textSpace
        val leftMarginX = resources.getDimensionPixelSize(R.dimen.lottery_stamp_button_title_icon_margin_x)
        val hW = leftWidth + leftMarginX + leftBounds.width()
        val wW = rightBounds.width()
        // The left block takes the wider of the title row and the count label, plus half a stamp
        // gap as margin before the stamps.
        val elementMaxWidth = max(hW, wW) + stampSpace / 2

        val availableStampAreaWidth = width - paddingStart - elementMaxWidth - paddingEnd
        // Returning here also skips the background and texts, so a view too narrow for the left
        // block shows nothing at all.
        if (availableStampAreaWidth <= 0) {
            return
        }
        val stampSize = resources.getDimensionPixelSize(R.dimen.lottery_stamp_button_stamp_size)
        val entire = stampSize + stampSpace
        // n stamps need n*stampSize + (n-1)*stampSpace, so n fits when n*entire <= available +
        // stampSpace; e.g. available 200, size 40, space 10 gives 210 / 50 = 4 stamps using 190
        // px.
        val maxFitStampCount = (availableStampAreaWidth + stampSpace) / entire
        if (maxFitStampCount <= 0) {
            return
        }
        // Extra slots drawn left of the visible window, enough to reach under the left block and
        // padding; the mask later fades them instead of hiding them.
        val needLeftStamps = ceil((paddingStart + elementMaxWidth) / entire.toFloat()).toInt()
        // Extra slots past the visible window that reach into the right padding: the slots needed
        // to cover that span, minus those already visible.
        val needRightStamps = ceil((availableStampAreaWidth + paddingEnd + stampSpace) / entire.toFloat()).toInt() - maxFitStampCount

        // 開始番号の決め方
        val drawStartingNumber = if (stamp >= maxFitStampCount) {
            if (count != 0) {
                if (count < stamp) {
                    // Reward positions still ahead of the count; because rewardPositions is sorted
                    // ascending, first() is the next reward.
                    val rewards = mutableListOf<Int>().apply {
                        // rewardで、適格なものを抽出して別リストにする。
                        reward.forEach {
                            if (count < it) {
                                add(it)
                            }
                        }
                    }
                    // Suppose there is no reward ahead, or the next one is too far away to show
                    // with the count. The window then starts at the last filled stamp, unless that
                    // would run past the final stamp; in that case it aligns the final stamp to
                    // the last slot.
                    if (rewards.isEmpty() || rewards.first() - count >= maxFitStampCount) {
                        if (count + maxFitStampCount - 1 <= stamp) {
                            count
                        } else {
                            stamp - maxFitStampCount + 1
                        }
                    } else {
                        // Otherwise the window ends exactly on the next reward, or starts at 1 if
                        // that reward lies within the first window. E.g. count 3, stamp 10,
                        // rewards [5, 10], 4 slots: 5 - 3 = 2 < 4, so the start is 5 - 4 + 1 = 2,
                        // showing 2 to 5.
                        if (rewards.first() >= maxFitStampCount) {
                            rewards.first() - maxFitStampCount + 1
                        } else {
                            1
                        }
                    }
                } else {
                    // A completed card shows its last maxFitStampCount stamps, ending on the final
                    // one.
                    stamp - maxFitStampCount + 1
                }
            } else if (month != null) {
                0
            } else {
                1
            }
        } else {
            stamp - maxFitStampCount + 1
        }

        var leftIcon: VectorDrawable? = null
        var rewardIcon: VectorDrawable? = null
        // 表示枠内の先頭スタンプの左端
        val firstStampLeft = width - paddingEnd - entire * maxFitStampCount + stampSpace

        // レンダリングするスタンプは左側預り分も含む
        for (i in -needLeftStamps until maxFitStampCount + needRightStamps) {
            // Despite its name, this is the horizontal centre of slot i.
            val dotStartX = firstStampLeft + entire * i + stampSize / 2f
            val dotCenterY = height / 2f
            val index = drawStartingNumber + i
            // Slots whose number falls outside 0..stamp, including extras past either end, stay
            // empty.
            if (index < 0 || index > stamp) {
                continue
            }
            // Slot 0 is drawn only when month is non-null. Its label is drawn with CLEAR, which
            // punches a transparent hole in the white circle; the DST_OVER background pass later
            // fills that hole.
            if (index == 0) {
                month?.let {
                    val circlePaint = Paint().apply {
                        isAntiAlias = true
                        color = Color.WHITE
                        style = Paint.Style.FILL
                    }
                    val monthX = dotStartX
                    canvas.drawCircle(monthX, dotCenterY, stampSize / 2f, circlePaint)
                    circlePaint.style = Paint.Style.FILL
                    val mo = "${it}月"
                    circlePaint.textSize = resources.getDimensionPixelSize(R.dimen.lottery_stamp_button_month_text_size).toFloat()
                    circlePaint.typeface = Typeface.DEFAULT_BOLD
                    circlePaint.color = Color.BLACK
                    circlePaint.textAlign = Paint.Align.CENTER
                    circlePaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)

                    val bounds = Rect()
                    circlePaint.getTextBounds(mo, 0, mo.length, bounds)
                    val fontMetrics = circlePaint.fontMetrics
                    // Places the baseline so that the font's ascent-to-descent box is centred on
                    // dotCenterY, whatever glyphs the text holds.
                    val baseline = dotCenterY + (fontMetrics.descent - fontMetrics.ascent) / 2 - fontMetrics.descent
                    canvas.drawText(mo, monthX, baseline, circlePaint)
                }
            } else if (index <= count) {
                if (leftIcon == null) {
                    leftIcon = (AppCompatResources.getDrawable(context, R.drawable.ic_lottery_stamp_checkmark_for_cell)?.mutate() as? VectorDrawable)
                }
                if (leftIcon != null) {
                    val diameter = stampSize.toFloat()
                    val left = (dotStartX - diameter / 2f).toInt()
                    val top = (dotCenterY - diameter / 2f).toInt()
                    leftIcon.bounds = Rect(left, top, left + stampSize, top + stampSize)
                    leftIcon.draw(canvas)
                }
            } else {
                // Remaining stamps get a faint dark disc; reward positions show the reward icon on
                // it, and all others show their number.
                val circlePaint = Paint().apply {
                    isAntiAlias = true
                    color = 0x1a000000
                    style = Paint.Style.FILL
                }
                val numberX = dotStartX
                canvas.drawCircle(numberX, dotCenterY, stampSize / 2f, circlePaint)
                if (reward.contains(index)) {
                    if (rewardIcon == null) {
                        rewardIcon = (AppCompatResources.getDrawable(context, R.drawable.ic_lottery_stamp_reward)?.mutate() as? VectorDrawable)
                    }
                    if (rewardIcon != null) {
                        val w = rewardIcon.intrinsicWidth
                        val h = rewardIcon.intrinsicHeight
                        val maxSize = resources.getDimensionPixelSize(R.dimen.lottery_stamp_button_reward_icon_size).toFloat()
                        val rw: Float
                        val rh: Float
                        // Scales the icon so its longer side equals maxSize while keeping its
                        // aspect ratio; e.g. 24x12 with maxSize 20 gives 20x10. A drawable with no
                        // intrinsic size gets empty bounds.
                        if (w <= 0 || h <= 0) {
                            rw = 0f
                            rh = 0f
                        } else {
                            if (w > h) {
                                rh = kotlin.math.round(h * (maxSize / w))
                                rw = maxSize
                            } else {
                                rw = kotlin.math.round(w * (maxSize / h))
                                rh = maxSize
                            }
                        }
                        rewardIcon.setTint(Color.WHITE)
                        val left = (numberX - rw / 2f).toInt()
                        val top = (dotCenterY - rh / 2f).toInt()
                        rewardIcon.bounds = Rect(left, top, (left + rw).toInt(), (top + rh).toInt())
                        rewardIcon.draw(canvas)
                    }
                } else {
                    circlePaint.style = Paint.Style.FILL
                    circlePaint.textSize = resources.getDimensionPixelSize(R.dimen.lottery_stamp_button_stamp_text_size).toFloat()
                    circlePaint.typeface = Typeface.DEFAULT_BOLD
                    circlePaint.color = Color.WHITE
                    circlePaint.textAlign = Paint.Align.CENTER
                    val s = index.toString()
                    val bounds = Rect()
                    circlePaint.getTextBounds(s, 0, s.length, bounds)
                    val fontMetrics = circlePaint.fontMetrics
                    val baseline = dotCenterY + (fontMetrics.descent - fontMetrics.ascent) / 2 - fontMetrics.descent
                    canvas.drawText(s, numberX, baseline, circlePaint)
                }
            }
        }

        // 半透明のパッチ
        run {
            val gradientPaint = Paint()
            val gradient = LinearGradient(0f, 0f, width.toFloat(), 0f,
                    intArrayOf(0x0,
                            0x4d000000,
                            Color.BLACK,
                            Color.BLACK,
                            0x4d000000),
                    floatArrayOf(0f,
                            (firstStampLeft - stampSpace / 2f) / width,
                            (firstStampLeft - stampSpace / 2f) / width,
                            (width - paddingEnd).toFloat() / width,
                            1f),
                    Shader.TileMode.CLAMP)
            gradientPaint.shader = gradient
            gradientPaint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.DST_IN))
            canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), gradientPaint)
        }

        // パッチ類
        run {
            val gradientPaint = Paint()
            val gradient = LinearGradient(0f, 0f, width.toFloat(), 0f, startColor, endColor, Shader.TileMode.CLAMP)
            gradientPaint.shader = gradient
            gradientPaint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.DST_OVER))
            val r = resources.getDimensionPixelSize(R.dimen.lottery_stamp_button_corner_radius).toFloat()
            canvas.drawRoundRect(0f, 0f, width.toFloat(), height.toFloat(), r, r, gradientPaint)
        }

        // タイトルN周り
        run {
            // Subtracting the bounds' left offset makes the title's ink start right after the icon
            // and its margin.
            val widthLeft = paddingStart + leftWidth + leftMarginX - leftBounds.left
            var heightLeft = 0f
            var heightRight = 0f
            // Whichever of the icon and the title is shorter is centred in the title row:
            // heightLeft is the icon's top and heightRight the title's top.
            if (leftBounds.height() > leftHeight2) {
                heightLeft = toused + (leftBounds.height() - leftHeight2) / 2f
                heightRight = toused.toFloat()
            } else {
                heightLeft = toused.toFloat()
                heightRight = toused + (leftHeight2 - leftBounds.height()) / 2f
            }
            // A baseline of top + height - bottom puts the top of the ink at the given top,
            // because text bounds are measured from the baseline.
            canvas.drawText(leftTitle, widthLeft.toFloat(), (heightRight + leftBounds.height() - leftBounds.bottom).toFloat(), leftPaint)
            // The count label starts at paddingStart, with the top of its ink at stampMarginTop.
            canvas.drawText(stampCountText, 0f + paddingStart - rightBounds.left, (stampMarginTop + rightBounds.height() - rightBounds.bottom).toFloat(), rightPaint)

            leftDrawable?.run {
                // Tinted with the title colour, so the icon and title share the same translucent
                // white.
                setTint(leftPaint.getColor())
                val left = paddingStart
                val top = heightLeft.toInt()
                val right = left + leftWidth
                val bottom = top + leftHeight2
                bounds = Rect(left, top, right, bottom)
                draw(canvas)
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Height is always the fixed dimension in EXACTLY mode; width follows the parent's spec.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(resources.getDimensionPixelSize(R.dimen.lottery_stamp_button_height), MeasureSpec.EXACTLY))
    }

    /**
     * Turns model data into drawing values. The total comes from stamp.priority, the filled count
     * from the history list size and the reward positions from each range's max. The gradient
     * colours come from LotteryColors.
     */
    class Params(stamp: Category, rewardArray: List<ValueRange>, historyArray: List<*>, timeA: Long, timeB: Long, index: Int, extra: String?) {
        val stampCount = stamp.priority
        val historyCount = historyArray.size
        /**
         * Sorting is required, because onDraw treats the first reward above count as the next one.
         */
        val rewardPositions = rewardArray.map { it.max }.sorted().toIntArray()
        /**
         * Nullable; a null month hides slot 0 and, when nothing is stamped yet, makes the row
         * start at stamp 1.
         */
        val month = LotteryColors.getSameMonth(timeA, timeB)
        val start: Int
        val end: Int

        init {
            val colors = LotteryColors.getTileColors(index, month, stamp.level, extra)
            start = colors.first
            end = colors.second
        }
    }
}
