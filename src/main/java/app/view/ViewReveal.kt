/*
 * Runs a 200 ms circular reveal or hide from the view's center.
 */
package app.view

import android.view.View
import android.view.ViewAnimationUtils
import kotlin.math.hypot

fun View.reveal(isVisible: Boolean) {
    // A circular reveal cannot be created on a detached view, so this call is skipped.
    if (!isAttachedToWindow) return

    val anim = if (isVisible) {
        ViewAnimationUtils.createCircularReveal(
            this,
            width / 2,
            height / 2,
            0f,
            hypot(width / 2.0, height / 2.0).toFloat()
        )
    } else {
        ViewAnimationUtils.createCircularReveal(
            this,
            width / 2,
            height / 2,
            hypot(width / 2.0, height / 2.0).toFloat(),
            0f,
        )
    }
    anim.duration = 200
    anim.start()
}
