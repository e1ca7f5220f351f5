/*
 * Exposes a view's global layout passes as a LiveData that is set to true on each pass. The
 * listener is never removed.
 */
package app.view

import android.view.View
import android.view.ViewTreeObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

fun View.layoutLiveData(): LiveData<Boolean> {
    val liveData = MutableLiveData<Boolean>()
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // setValue must run on the main thread. Each pass dispatches again even though the
            // value is already true.
            liveData.value = true
        }
    })
    return liveData
}
