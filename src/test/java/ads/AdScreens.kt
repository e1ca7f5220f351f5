package ads

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import org.robolectric.shadows.ShadowDialog

/** Presses the close button of the full-screen ad now showing (the ad stand-ins' placeholder screen). */
fun closeShownAd() {
    closeButton(ShadowDialog.getLatestDialog().window!!.decorView)!!.performClick()
}

private fun closeButton(v: View): Button? =
    v as? Button ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { closeButton(g.getChildAt(it)) } }
