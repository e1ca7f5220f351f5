/*
 * Recomputes the target's position on every scroll callback from the top edge of item 0. The
 * target tracks that item while it is visible.
 */
package jp.lanlebex.card.ui.lottery

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * リストの先頭アイテムが見えている間は target をその位置に合わせて移動して表示し、それ以外は非表示にする
 */
class ScrollPositionListener(private val group: ViewGroup, private val anchor: View, private val offset: Int, private val target: View): RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Any other view or layout manager type makes these casts throw.
        val layoutManager = (group as RecyclerView).layoutManager as LinearLayoutManager
        val firstVisibleItem =
            layoutManager.findFirstVisibleItemPosition()
        // An empty list leaves target as it was.
        if (firstVisibleItem == RecyclerView.NO_POSITION) {
            return
        }
        if (firstVisibleItem == 0) {
            // If item 0 has no laid-out view, nothing changes.
            val first = layoutManager.findViewByPosition(firstVisibleItem) ?: return
            // With anchor 300, offset 40 and top 0, the result is 170, so target sits at -170. At
            // top -100 it is 270, and target rises with the item.
            val translationY = anchor.height / 2 - offset / 2 - (first.top - offset)
            target.translationY = (-translationY).toFloat()
            target.visibility = View.VISIBLE
        }
        else {
            target.visibility = View.INVISIBLE
        }
    }
}
