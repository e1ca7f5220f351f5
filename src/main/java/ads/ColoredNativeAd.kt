/*
 * Holds a loaded native ad, its load time and whether it was shown.
 */
package ads

import com.google.android.gms.ads.nativead.NativeAd

data class ColoredNativeAd(
    val ad:NativeAd?,
    val loadedTime:Long,
    var isAlreadyShown:Boolean
)
