/*
 * Shows or hides a data-binding ViewStub. Showing it inflates the stub, and hiding it only affects
 * an inflated root.
 */
package app.view

import android.view.View
import androidx.databinding.ViewStubProxy

fun ViewStubProxy.setStubVisible(isVisible: Boolean) {
    if (isVisible) {
        viewStub?.visibility = View.VISIBLE
        root?.visibility = View.VISIBLE
    } else {
        root?.visibility = View.GONE
    }
}
