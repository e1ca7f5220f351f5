/*
 * Whenever a RecyclerView child attaches, recomputes a fixed upward shift for target from the two
 * container heights and offset.
 */
package jp.lanlebex.card.ui.lottery

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class ChildAttachListener(private val group: ViewGroup, private val recycler: ViewGroup, private val offset: Int, private val target: View): RecyclerView.OnChildAttachStateChangeListener {
    override fun onChildViewAttachedToWindow(view: View) {
        // With group 400, recycler 600 and offset 200, offsetY is 800 and translationY is -400;
        // integer division drops any odd pixel.
        val offsetY = group.height + recycler.height - offset
        val translationY = -(offsetY / 2)
        target.translationY = translationY.toFloat()
    }

    /**
     * Detach is ignored, so target keeps its last translation.
     */
    override fun onChildViewDetachedFromWindow(view: View) {
    }
}
