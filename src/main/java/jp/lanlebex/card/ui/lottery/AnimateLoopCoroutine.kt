/*
 * Waits on animationEndAsync for the one-shot segment to finish, then reuses the same view for the
 * looping segment.
 */
package jp.lanlebex.card.ui.lottery

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.model.Marker as FrameMarker

// introStart から end までを一度再生し、終了後は loopStart から end までを繰り返し再生する
suspend fun ActivityDrawLottery.animateLoop(view: LottieAnimationView, introStart: FrameMarker, end: FrameMarker, loopStart: FrameMarker) {
    view.setMinAndMaxFrame(introStart.startFrame.toInt() + 1, end.startFrame.toInt())
    animationEndAsync(view).await()
    view.setMinAndMaxFrame(loopStart.startFrame.toInt() , end.startFrame.toInt() + 1)
    // A repeat count of -1 loops without end, so playback continues until something else stops the
    // view.
    view.repeatCount = -1
    view.playAnimation()
}
