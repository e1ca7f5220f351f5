/*
 * Enables the previous and next buttons and moves a LinearLayoutManager RecyclerView by one item
 * per click. Both handlers and the state refresh use the first completely visible position, and -1
 * (no item fully visible) makes them do nothing. Button state is refreshed on every scroll
 * callback, and callers can also call updateButtons directly.
 */
package app.view

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class PagerButtonsController(
    private val prevButton: View,
    private val nextButton: View,
    private val recyclerView: RecyclerView
) {
    /**
     * Throws at construction if the RecyclerView has no LinearLayoutManager.
     */
    private val layoutManager = recyclerView.layoutManager as LinearLayoutManager

    fun updateButtons() {
        val index = layoutManager.findFirstCompletelyVisibleItemPosition()
        if (index != -1) {
            val adapter = recyclerView.adapter!!
            // Example with 3 items: index 0 disables prev and enables next, and index 2 enables
            // prev and disables next.
            prevButton.isEnabled = index > 0 && adapter.itemCount > 0
            nextButton.isEnabled = index < adapter.itemCount - 1 && adapter.itemCount > 0
        }
    }

    /**
     * Both buttons start disabled until the first scroll or an explicit updateButtons call.
     */
    init {
        prevButton.isEnabled = false
        nextButton.isEnabled = false

        prevButton.setOnClickListener {
            val index = layoutManager.findFirstCompletelyVisibleItemPosition()
            if (index == -1) return@setOnClickListener
            if (index > 0) {
                recyclerView.smoothScrollToPosition(index - 1)
            }
        }

        nextButton.setOnClickListener {
            val index = layoutManager.findFirstCompletelyVisibleItemPosition()
            if (index == -1) return@setOnClickListener
            // No upper bound is checked here; the next button is expected to be disabled on the
            // last item.
            recyclerView.smoothScrollToPosition(index + 1)
        }

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                updateButtons()
            }
        })
    }
}
