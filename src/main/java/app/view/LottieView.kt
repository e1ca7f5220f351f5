/*
 * Turns Lottie's callbacks into coroutine Deferreds: one completes when a raw-resource composition
 * has loaded and been set on the view, and the other when playback ends.
 */
package app.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.RenderMode
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

fun LottieAnimationView.loadLottieComposition(id: Int): Deferred<LottieComposition> {
    val deferred = CompletableDeferred<LottieComposition>()
    // Only the success listener is attached, so a load that fails leaves the Deferred incomplete.
    LottieCompositionFactory.fromRawRes(context, id).addListener { composition ->
        setComposition(composition)
        deferred.complete(composition)
    }
    return deferred
}

fun LottieAnimationView.awaitAnimationEnd(): Deferred<Boolean> {
    val deferred = CompletableDeferred<Boolean>()
    // The listener is registered before playAnimation so the end is not missed. It removes itself
    // so that repeated calls do not stack listeners.
    addAnimatorListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            removeAnimatorListener(this)
            deferred.complete(true)
        }
    })
    setRenderMode(RenderMode.HARDWARE)
    // Plays even when system animations are turned off.
    setIgnoreDisabledSystemAnimations(true)
    playAnimation()
    return deferred
}
