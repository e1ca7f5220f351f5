/*
 * Shows a list of reward entries as cards laid out two per row by a ConstraintLayout Flow helper.
 * Assigning params rebuilds the cards through refreshRewards, which reuses the inflated bindings
 * it already has and adds or removes only the difference. Each card is a child of this layout and
 * also a reference of the flow, and both links are made and broken together. An odd number of
 * rewards gets one invisible filler card, so the last real card keeps the width of half a row.
 */
package jp.lanlebex.card.ui.lottery

import android.content.Context
import android.text.SpannableString
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding.LotteryStampRewardBinding
import jp.lanlebex.jiriri.R

class RewardsView@JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
): ConstraintLayout(context, attrs) {
    class RewardItem(
        val index: Int,
        val stampNumText: String,
        val rewardTypeText: String,
        val bonusText: SpannableString,
        val subText: String?,
    )

    /**
     * The setter rebuilds the cards and then requests a redraw and a new layout; null is treated
     * as zero rewards.
     */
    var params: ArrayList<RewardItem>? = null
        set(value) {
            field = value
            refreshRewards()
            invalidate()
            requestLayout()
        }

    private val flow = Flow(context)
    private val rewardViews = mutableListOf<LotteryStampRewardBinding>()

    init {
        flow.id = View.generateViewId()
        flow.setOrientation(Flow.HORIZONTAL)
        val space = flow.resources.getDimensionPixelSize(R.dimen.lottery_stamp_rewards_space)
        flow.setHorizontalGap(space)
        flow.setVerticalGap(space)
        // Two cards per row; WRAP_CHAIN wraps the rest onto further rows.
        flow.setMaxElementsWrap(2)
        flow.setWrapMode(Flow.WRAP_CHAIN)
        flow.setVerticalAlign(Flow.VERTICAL_ALIGN_TOP)
        addView(flow)

        refreshRewards()
    }

    /**
     * [params] の内容を元にレイアウトを行う
     */
    private fun refreshRewards() {
        val count = params?.size ?: 0

        // Drops surplus cards from the end. With an odd count, the filler card from the last pass
        // is removed here and created again below.
        while (rewardViews.size > count) {
            val view = rewardViews.removeLastOrNull()
            if (view != null) {
                removeView(view.root)
                flow.removeView(view.root)
            }
        }

        if (count <= 0) return
        // Rounds up to an even count, e.g. 3 rewards give 4 slots, and the fourth slot is a
        // transparent filler.
        val blankCount = if (count % 2 != 0) count + 1 else count
        for (i in 0..<blankCount) {
            val layout = if (i < rewardViews.size) {
                rewardViews[i]
            } else {
                LotteryStampRewardBinding.inflate(LayoutInflater.from(context)).apply {
                    // A MATCH_CONSTRAINT width lets the flow give each card its share of the row.
                    root.layoutParams = ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                        LayoutParams.WRAP_CONTENT
                    )
                    root.id = generateViewId()
                    addView(root)
                    flow.addView(root)
                    rewardViews.add(this)
                }
            }

            if (i < count) {
                layout.root.alpha = 1.0f
                val param = params!![i]

                layout.dateView.text = param.stampNumText

                param.subText?.let {
                    layout.stampDescView.text = it
                    layout.stampDescView.visibility = View.VISIBLE
                } ?: run {
                    layout.stampDescView.text = ""
                    layout.stampDescView.visibility = View.GONE
                }
                layout.rewardView.text = param.rewardTypeText
                layout.stampTitleView.text = param.bonusText

            } else {
                // For the filler slot, alpha 0 hides it while full-width spaces keep its text
                // lines, so it has the same height as a real card.
                layout.root.alpha = 0.0f
                layout.dateView.text = "　"
                layout.stampDescView.text = ""
                layout.stampDescView.visibility = View.GONE
                layout.rewardView.text = "　"
                layout.stampTitleView.text = "　"
            }
        }
    }
}
