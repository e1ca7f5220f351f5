/*
 * Adds two RecyclerView helpers: one reports changes of the first completely visible item while
 * scrolling, and one raises the drag threshold.
 */
package app.view

import android.view.ViewConfiguration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.addFirstVisibleListener(listener: (Int) -> Unit) {
    val layoutManager = this.layoutManager as LinearLayoutManager
    // Remembers the last reported index so each position is reported once per change. Scroll
    // events while no item is fully visible (-1) are ignored.
    var lastIdx = -1
    val rvListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val index = layoutManager.findFirstCompletelyVisibleItemPosition()
            if (index != -1) {
                if (index != lastIdx) {
                    lastIdx = index
                    listener(index)
                }
            }
        }
    }
    addOnScrollListener(rvListener)
}


fun RecyclerView.widenTouchSlop() {
    // Reflection looks only at the runtime class, so a RecyclerView subclass makes this throw
    // NoSuchFieldException. The slop is set to four times the paging touch slop.
    val field = this::class.java.getDeclaredField("mTouchSlop")
    field.isAccessible = true
    field.set(this, (ViewConfiguration.get(context).scaledPagingTouchSlop * 4f).toInt())
}
