/*
 * Lays out a stamp card as a grid of square TextView cells. Once the card is complete, it also
 * places two Lottie animations over the cell of the current stamp. Setting params calls
 * refreshCells, which adds, trims and restyles cells and creates or removes the animations.
 * onMeasure and onLayout then size the cells from getNumOfColumnsAndRows and the available width.
 * The light effect is added at child index 0 so it draws behind the cells, and it stays
 * transparent until playCheckmarkAnimation has run the checkmark.
 */
package jp.lanlebex.card.ui.lottery

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.RenderMode
import jp.lanlebex.jiriri.R
import kotlin.math.ceil
import kotlin.math.min
import kotlin.math.roundToInt
import app.view.awaitAnimationEnd
import app.view.loadLottieComposition

/**
 * スタンプカードのデータ部分。
 *
 * 作成する場合は必ず [params] を渡すこと。
 */
class StampView@JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
): ViewGroup(context, attrs, defStyleAttr) {
    /**
     * stampCount is the number of cells and currentStamp is the 1-based position of the current
     * stamp. rewardCountList holds the 1-based stamp numbers that show a reward icon instead of
     * their number.
     */
    class StampParams(
        val stampCount: Int,
        val currentStamp: Int,
        val rewardCountList: IntArray,
        val isComplete: Boolean
    )

    /**
     * Assigning rebuilds the cells and animations at once, then asks for a new measure, layout and
     * draw; null counts as zero stamps.
     */
    var params: StampParams? = null
        set(value) {
            field = value
            refreshCells()
            invalidate()
            requestLayout()
        }

    /**
     * Ordered cells; index i stands for stamp number i + 1, and onLayout places each cell by its
     * index.
     */
    private val cells = mutableListOf<View>()

    //スタンプ達成時に表示されるアニメーション
    private var checkmarkAnim: LottieAnimationView? = null

    //スタンプ達成時に表示されるアニメーション
    private var rewardLightAnim: LottieAnimationView? = null

    init {
        refreshCells()
    }

    /**
     * [params] の内容を元にレイアウトを行う
     */
    private fun refreshCells() {
        val count = params?.stampCount ?: 0
        // A negative count leaves the cells and animations as they are.
        if (count < 0) return

        while (cells.size > count) {
            val cell = cells.removeLastOrNull()
            if (cell != null) removeView(cell)
        }

        if (params?.isComplete == true) {
            //スタンプを達成した場合
            if (rewardLightAnim == null) {
                //コンプリートのキラキラエフェクト
                rewardLightAnim = LottieAnimationView(context).apply {
                    setAnimation(R.raw.reward_light_effect)
                    repeatCount = LottieDrawable.INFINITE
                    setRenderMode(RenderMode.HARDWARE)
                    setIgnoreDisabledSystemAnimations(true)
                }
                // Index 0 puts the light effect behind every cell added later.
                addView(rewardLightAnim, 0)
            }
            if (checkmarkAnim == null) {
                //コンプリート時のチェックマーク
                checkmarkAnim = LottieAnimationView(context).apply {
                    setAnimation(R.raw.checkmark_circle_fill)
                    setRenderMode(RenderMode.HARDWARE)
                    setIgnoreDisabledSystemAnimations(true)
                }
                addView(checkmarkAnim)
            }
        } else {
            // When the card is not complete or params is null, both animations are removed, so
            // playCheckmarkAnimation returns early.
            rewardLightAnim?.let { removeView(it) }
            rewardLightAnim = null

            checkmarkAnim?.let { removeView(it) }
            checkmarkAnim = null
        }

        if (count <= 0) return

        // Number of cells drawn as already checked. On a complete card the last stamp is shown by
        // the checkmark animation instead: with currentStamp 5, cells 0 to 3 are checked and cell
        // 4 is left for the animation. Null params give 0.
        val checkin = params?.run {
            when {
                !isComplete -> currentStamp
                else -> currentStamp - 1
            }
        } ?: 0

        for (i in 0..<count) {
            // A reused cell is restyled in place, by the same rules as a new cell below.
            if (i < cells.size) {
                val cell = cells[i] as TextView
                if (i < checkin) {
                    //チェックイン済み
                    cell.text = ""
                    cell.setBackgroundResource(R.drawable.ic_lottery_stamp_checkmark_for_cell)
                    // Clearing the foreground drops a reward icon the cell may still have from
                    // earlier params.
                    cell.setForeground(null)
                } else {
                    //次回以降の未チェックイン
                    cell.setBackgroundResource(R.drawable.lottery_stamp_cell_bg)

                    // The reward list holds 1-based stamp numbers, hence i + 1.
                    if (params?.rewardCountList?.contains(i + 1) == true) {
                        //ご褒美セル
                        cell.text = ""
                        cell.foreground =
                            context.getDrawable(R.drawable.ic_lottery_stamp_reward_for_cell)
                    } else {
                        //通常セル
                        cell.text = (i + 1).toString()
                        cell.foreground = null
                    }
                }
            } else {
                //既存のビューがないので新規に追加
                val cell = TextView(context).also {
                    addView(it)
                    cells.add(it)
                    it.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        resources.getDimensionPixelSize(R.dimen.lottery_stamp_stamp_text_size)
                            .toFloat()
                    )
                    it.textAlignment = View.TEXT_ALIGNMENT_CENTER
                    it.setTypeface(null, Typeface.BOLD)
                    it.setForegroundGravity(Gravity.CENTER)
                    it.gravity = Gravity.CENTER
                    it.setTextColor(Color.WHITE)
                }

                if (i < checkin) {
                    //新規追加のセルのチェックイン済み
                    cell.text = ""
                    cell.setBackgroundResource(R.drawable.ic_lottery_stamp_checkmark_for_cell)
                    cell.setForeground(null)
                } else {
                    //次回以降の未チェックイン
                    cell.setBackgroundResource(R.drawable.lottery_stamp_cell_bg)

                    if (params?.rewardCountList?.contains(i + 1) == true) {
                        //ご褒美セル
                        cell.text = ""
                        cell.foreground =
                            context.getDrawable(R.drawable.ic_lottery_stamp_reward_for_cell)
                    } else {
                        //通常セル
                        cell.text = (i + 1).toString()
                        cell.foreground = null
                    }
                }
            }
        }

        //エフェクトは非表示にし、チェックマークを前面に出す
        rewardLightAnim?.alpha = 0.0f
        checkmarkAnim?.let {
            bringChildToFront(it)
        }
    }

    /**
     * [params] を使ってスタンプカードの位置を計算する。
     * @return (1列あたりのセル数, 行数)
     */
    private fun getNumOfColumnsAndRows(): Pair<Int, Int> {
        // Returns (columns, rows). Up to 4 stamps sit in one row. 5 to 9 stamps use two rows of
        // ceil(count / 2) columns, e.g. 7 gives (4, 2). 10 or more use 5 columns, e.g. 12 gives
        // (5, 3). Zero or negative gives (0, 0), which measure and layout treat as nothing to
        // show.
        val params = params ?: return Pair(0, 0)
        val count = params.stampCount
        return when {
            count in 1..4 -> {
                Pair(count, 1)
            }

            count in 5..9 -> {
                Pair((count + 1) / 2, 2)
            }

            count >= 10 -> {
                Pair(5, (count + 4) / 5)
            }

            else -> {
                Pair(0, 0)
            }
        }
    }

    /**
     * チェックインアニメーションを流し込む
     *
     * @param scrollView 親の ScrollView を渡すと、セルを表示するためにスクロールする（任意）
     * @param instant アニメーションを一瞬表示して終了したい場合
     */
    suspend fun playCheckmarkAnimation(scrollView: ScrollView?, instant: Boolean) {
        // Does nothing unless the card is complete, since the checkmark view only exists then.
        val check = checkmarkAnim ?: return

        scrollView?.let {
            val params = params
            if (params != null) {
                val stamp = params.currentStamp
                // currentStamp is 1-based and must name an existing cell.
                if (stamp > 0 && stamp <= cells.size) {
                    val cell = cells[stamp - 1]

                    val rect = Rect()
                    cell.getDrawingRect(rect)
                    // A negative inset grows the cell rect by the stamp spacing on every side, so
                    // the gap below the cell also scrolls into view.
                    rect.inset(
                        -resources.getDimensionPixelSize(R.dimen.lottery_stamp_stamp_space),
                        -resources.getDimensionPixelSize(R.dimen.lottery_stamp_stamp_space)
                    )
                    // Converts the rect to the ScrollView's coordinates, where the visible area
                    // ends at scrollY + height. It only ever scrolls down: a rect bottom of 900
                    // with scrollY 200 and height 600 scrolls by 100.
                    it.offsetDescendantRectToMyCoords(cell, rect)
                    val bottom = it.scrollY + it.height
                    if (rect.bottom > bottom) {
                        //表示領域に収まっていないので必要な行を表示するためにスクロールする
                        val dy = rect.bottom - bottom
                        it.smoothScrollBy(0, dy)
                    }
                }
            }
        }

        //アニメーション再生
        check.loadLottieComposition(R.raw.checkmark_circle_fill).await()
        check.setMaxFrame(check.maxFrame.toInt() + 1)
        // Instant mode jumps straight to the final frame without waiting; otherwise it suspends
        // until the result of awaitAnimationEnd completes.
        if (instant) {
            check.frame = check.maxFrame.toInt()
        } else {
            check.awaitAnimationEnd().await()
        }

        // After the checkmark, the hidden light effect is made visible and started; it repeats
        // indefinitely.
        rewardLightAnim?.let {
            it.alpha = 1.0f
            it.playAnimation()
        }
    }

    /**
     * セルとアニメーションを配置する
     */
    override fun onLayout(
        changed: Boolean,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ) {
        val (columns, rows) = getNumOfColumnsAndRows()
        if (rows <= 0 || columns <= 0) return
        val stampCount = params?.stampCount ?: 0

        val maxCellSize = resources.getDimensionPixelSize(R.dimen.lottery_stamp_stamp_max_size)
        val space = resources.getDimensionPixelSize(R.dimen.lottery_stamp_stamp_space)

        // Uses the measured width, so onMeasure must have run first. The cell size below uses the
        // same formula as onMeasure but keeps the fraction.
        val width = measuredWidth - paddingStart - paddingEnd
        if (width <= 0) return

        // The cell size is the smaller of the max size and the width left after the gaps, split
        // across the columns, e.g. width 300, space 10 and 5 columns give min(max, 52).
        val cellSize = min(
            maxCellSize.toFloat(),
            maxOf(0, width - (columns - 1) * space).toFloat() / columns,
        )

        // Number of stamps in a shorter last row; 0 means the last row is full.
        val lastRowItemCount = stampCount % columns

        for (i in cells.indices) {
            val cell = cells[i]
            val row = i / columns
            val column = i % columns
            // Every row except a short last one holds columns cells, and a short last row is
            // centered using its own width below. For example, 7 stamps in 4 columns give a last
            // row of 3.
            val rowItemCount = when {
                row != rows - 1 || lastRowItemCount <= 0 -> columns
                else -> lastRowItemCount
            }
            val rowWidth = cellSize * rowItemCount + (rowItemCount - 1) * space
            // Each row is centered horizontally: half of the width the row does not use is added
            // to its left edge.
            val l = (paddingStart + column * (cellSize + space) + (width - rowWidth) / 2).roundToInt()
            val t = (paddingTop + row * (cellSize + space)).roundToInt()
            val size = cellSize.roundToInt()
            cell.layout(l, t, l + size, t + size)
        }

        // The animations are laid out only for a complete card, using the cell positions just set
        // above.
        params?.let { param ->
            //チェックマークは現在のスタンプ位置に表示される
            if (param.isComplete) {
                val stamp = param.currentStamp
                if (stamp in 1..cells.size) {
                    val cell = cells[stamp - 1]

                    val cellL = cell.left
                    val cellT = cell.top

                    // A square four cells wide centered on the current cell, e.g. cellSize 40
                    // gives a 160 px square starting 60 px left of and above the cell.
                    val l = (cellL + cellSize / 2.0f - cellSize * 2).roundToInt()
                    val t = (cellT + cellSize / 2.0f - cellSize * 2).roundToInt()
                    val r = l + (cellSize * 4.0f).roundToInt()
                    val b = t + (cellSize * 4.0f).roundToInt()
                    rewardLightAnim?.layout(l, t, r, b)
                    checkmarkAnim?.layout(l, t, r, b)
                } else {
                    //対象のセルがない場合は表示しない
                    rewardLightAnim?.layout(0, 0, 0, 0)
                    checkmarkAnim?.layout(0, 0, 0, 0)
                }
            }
        }
    }

    override fun onMeasure(
        widthMeasureSpec: Int,
        heightMeasureSpec: Int
    ) {
        // The super call sets a default measured size; the branches below overwrite it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val specWidth = MeasureSpec.getSize(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val specHeight = MeasureSpec.getSize(heightMeasureSpec)

        Log.i("LotteryStamp", "onMeasure width=[${specWidth}] height=[${specHeight}]")

        val (columns, rows) = getNumOfColumnsAndRows()
        // With no stamps only the width can be known. An exact width is kept with zero height,
        // otherwise the view takes no space, and cells and animations are not measured.
        if (rows <= 0 || columns <= 0) {
            //スタンプなし
            when (widthMode == MeasureSpec.UNSPECIFIED || widthMode == MeasureSpec.AT_MOST) {
                true -> {
                    //幅が確定していない場合はサイズなし
                    setMeasuredDimension(0, 0)
                }

                false -> {
                    if (widthMode == MeasureSpec.EXACTLY) {
                        //横幅だけ確定
                        setMeasuredDimension(specWidth, 0)
                    }
                }
            }
            return
        }
        var cellSize = resources.getDimensionPixelSize(R.dimen.lottery_stamp_stamp_max_size)
        val space = resources.getDimensionPixelSize(R.dimen.lottery_stamp_stamp_space)

        val calcWidth: Int
        val calcHeight: Int
        when (widthMode) {
            // A given or maximum width shrinks the cells to fit. For example, width 300 with no
            // padding, space 10 and 5 columns gives cells of min(max, 52), and with 2 rows a
            // height of 114.
            MeasureSpec.AT_MOST, MeasureSpec.EXACTLY -> {
                //幅が指定されているのでその幅に収まるように計算する
                calcWidth = specWidth - paddingStart - paddingEnd

                cellSize = min(
                    cellSize.toFloat(),
                    maxOf(0, calcWidth - (columns - 1) * space).toFloat() / columns,
                ).roundToInt()
                calcHeight = ceil(cellSize.toFloat() * rows + space.toFloat() * (rows - 1)).toInt()
                setMeasuredDimension(calcWidth + paddingStart + paddingEnd, calcHeight + paddingTop + paddingBottom)
            }

            else -> {
                //幅の指定がないので最大サイズで計算する
                calcWidth = (cellSize * columns + (columns - 1) * space)
                calcHeight = (cellSize * rows + (rows - 1) * space)
            }
        }

        //各セルを確定サイズで計測する
        val cellMeasuredSpec = MeasureSpec.makeMeasureSpec(cellSize, MeasureSpec.EXACTLY)
        cells.forEach {
            it.measure(cellMeasuredSpec, cellMeasuredSpec)
        }

        val checkSpec = MeasureSpec.makeMeasureSpec(cellSize * 4, MeasureSpec.EXACTLY)
        rewardLightAnim?.measure(
            checkSpec, checkSpec
        )
        checkmarkAnim?.measure(
            checkSpec, checkSpec
        )

        setMeasuredDimension(calcWidth + paddingStart + paddingEnd, calcHeight + paddingTop + paddingBottom)
    }
}
