/*
 * Computes a view's top offset relative to a given ancestor by walking up the parent chain.
 */
package app.view

import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.core.widget.NestedScrollView

object ViewOffsets {
    /**
     * Adds each intermediate ancestor's top and subtracts the scrollY of scroll containers, but
     * adds nothing for parent itself. Example: v.top 10, a ScrollView at top 50 scrolled by 20,
     * gives 40.
     */
    fun getOffsetTop(v: View, parent: ViewGroup): Int {
        var offsetTop = v.top
        var ancestor = v.parent as ViewGroup?
        while (ancestor != null && ancestor != parent) {
            offsetTop += ancestor.top
            when (ancestor) {
                is NestedScrollView -> offsetTop -= ancestor.scrollY
                is ScrollView -> offsetTop -= ancestor.scrollY
            }
            ancestor = ancestor.parent as ViewGroup?
        }
        return offsetTop
    }
}
