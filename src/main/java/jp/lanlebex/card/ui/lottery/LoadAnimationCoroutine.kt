/*
 * Shows the lottery outcome, first waiting for it while the loading animation cycles if the view
 * model has no result yet. If a value is already present, the loop is skipped and needAnimation is
 * false, which the show methods receive. Otherwise the intro composition is loaded, falling back
 * to the main one. Then each round races the current animation's end against the result. Once the
 * result arrives, its state picks the screen.
 */
package jp.lanlebex.card.ui.lottery

import android.os.Bundle
import android.view.View
import jp.lanlebex.card.ui.lottery.ActivityDrawLottery.LotteryState
import jp.lanlebex.card.ui.userattribute.DiagFragError
import jp.lanlebex.jiriri.AdConfig
import kotlinx.coroutines.selects.select

suspend fun ActivityDrawLottery.loadAnimation(viewModel: LotteryDrawViewModel, savedInstanceState: Bundle?) {
    val first = viewModel.resultLiveData.value
    val needAnimation = first == null
    // awaitResult yields a deferred whose completion is polled after each round; the intro load
    // happens only on this path.
    val state = first ?: awaitResult(viewModel.resultLiveData).let {
        val am = loadCompositionAsync(animationConfig.introAnimationId ?: animationConfig.animationId).await()
        binding.animationView.setComposition(am)


        while (true) {
            val animation = animationEndAsync(binding.animationView)
            // If the animation ends first, the main composition replaces the intro and the loop
            // starts another round.
            select<Unit> {
                // Later rounds also reload the main composition each time one ends.
                animation.onAwait {
                    val am = loadCompositionAsync(animationConfig.animationId).await()
                    binding.animationView.setComposition(am)

                }
                // For Won, MissionCompleted and Retry, the current round is allowed to finish
                // before leaving the loop. Finished and Failed leave at once.
                it.onAwait {
                    when (it) {
                        is LotteryState.Won -> {
                            // Rewards are passed to the adapter only on a fresh start, not when
                            // restoring saved state.
                            if (savedInstanceState == null) {
                                rewardAdapter.q(it.rewards)
                            }
                            animation.await()
                        }
                        is LotteryState.MissionCompleted -> {
                            animation.await()
                        }
                        is LotteryState.Retry -> {
                            animation.await()
                        }
                        is LotteryState.Finished -> {
                        }
                        is LotteryState.Failed -> {
                        }
                    }
                }
            }
            // The loop exits only after the result has arrived.
            if (it.isCompleted) break
        }

        // Reading the value here cannot throw, because it happens only after the loop has exited.
        it.getCompleted()
    }

    applyLotteryInfo(state.lotteryInfo)

    when (state) {
        is LotteryState.Won -> {
            val rewards = state.rewards
            // A win with no rewards shows the same screen as an empty result.
            if (rewards.isEmpty()) {
                showEmptyResult(binding, needAnimation)
            }
            else {
                showRewardResult(binding, needAnimation, savedInstanceState)
            }
        }
        is LotteryState.MissionCompleted -> {
            val ad = state.missionData
            showMissionResult(binding, needAnimation, ad)
        }
        is LotteryState.Retry -> {
            // When this ad flag is set, Retry shows the empty result instead of the retry screen.
            if (AdConfig.getInstance().isUseAdmobForRakutenLottery) {
                showEmptyResult(binding, needAnimation)
            }
            else {
                showRetryResult(binding, needAnimation)
            }
        }
        is LotteryState.Finished -> {
            finish()
        }
        is LotteryState.Failed -> {
            val result = state.error
            // The animation is stopped and all result areas are hidden before the error dialog
            // appears.
            binding.animationView.cancelAnimation()
            binding.contentLayout.visibility = View.GONE
            binding.fragmentFrame.visibility = View.GONE
            binding.atariButtonLayout.visibility = View.GONE
            // The tag check stops a second error dialog from stacking if this runs again.
            if (supportFragmentManager.findFragmentByTag("error") == null) {
                DiagFragError.create(result).apply {
                    isCancelable = false
                }.show(supportFragmentManager, "error")
            }

        }
    }
}
