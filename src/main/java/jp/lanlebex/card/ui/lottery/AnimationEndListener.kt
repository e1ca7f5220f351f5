/*
 * Turns a single animator end event into completion of a deferred, so a coroutine can await the
 * end of a Lottie animation.
 */
package jp.lanlebex.card.ui.lottery

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.airbnb.lottie.LottieAnimationView
import kotlinx.coroutines.CompletableDeferred

class AnimationEndListener(private val view: LottieAnimationView, private val result: CompletableDeferred<Boolean>): AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        // Removing itself first means each listener instance reports only one end.
        view.removeAnimatorListener(this)
        result.complete(true)
    }
}
