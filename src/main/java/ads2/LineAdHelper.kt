/*
 * Helpers for native ads served through one mediation adapter: detecting them by adapter class
 * name, and hiding an image view at a fixed position in the ad view's hierarchy.
 */
package ads2

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.children
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

// 先頭の子を3階層たどった先のImageViewを非表示にする
fun NativeAdView.hideSmallIcon(){
    if (children.count() > 0
        && children.first() is ViewGroup
    ) {
        val parent1 = children.first() as ViewGroup
        if (parent1.children.count() > 0 && parent1.children.first() is ViewGroup) {
            val parent2 = parent1.children.first() as ViewGroup
            if (parent2.children.count() > 0 && parent2.children.first() is ImageView) {
                val contentView = parent2.children.first() as ImageView
                // GONE also removes the view from layout; if any level of the chain is missing or
                // of another type, nothing changes.
                contentView.visibility = View.GONE
            }
        }
    }
}

fun NativeAd.isLineAd():Boolean{
    // Returns false when responseInfo is null.
    return responseInfo?.mediationAdapterClassName == "com.google.ads.mediation.line.LineMediationAdapter"
}
