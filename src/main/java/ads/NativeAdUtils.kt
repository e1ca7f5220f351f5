package ads

import android.graphics.PorterDuff
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.google.android.gms.ads.nativead.NativeAd

/**
 * Helpers for native ads that Facebook's mediation adapter served: such an ad carries Facebook's own
 * AdOptions view inside the native ad view, tinted here to the card's colours.
 */
object NativeAdUtils {
    private val FACEBOOK_ADAPTERS = setOf(
        "com.google.ads.mediation.facebook.FacebookMediationAdapter",
        "com.google.ads.mediation.facebook.FacebookAdapter"
    )
    private const val AD_OPTIONS_VIEW = "com.facebook.ads.AdOptionsView"

    fun isFacebookAd(ad: NativeAd): Boolean {
        return ad.responseInfo?.mediationAdapterClassName in FACEBOOK_ADAPTERS
    }

    /** The first view of Facebook's AdOptions class under root, or null. */
    fun findAdOptionsView(root: View): View? {
        if (root.javaClass.name == AD_OPTIONS_VIEW) return root
        if (root is ViewGroup) {
            for (i in 0 until root.childCount) {
                findAdOptionsView(root.getChildAt(i))?.let { return it }
            }
        }
        return null
    }

    /** Tints the icons of the AdOptions view. */
    fun setOptionsViewColor(view: View, color: Int) {
        if (view is ImageView) {
            view.setColorFilter(color, PorterDuff.Mode.SRC_IN)
        } else if (view is ViewGroup) {
            for (i in 0 until view.childCount) setOptionsViewColor(view.getChildAt(i), color)
        }
    }
}
