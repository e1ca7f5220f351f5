/*
 * Picks background and call-to-action button colours for a native ad from the palette of its icon,
 * or of its main media image when there is no icon, and falls back to a fixed scheme when neither
 * exists.
 */
package ads2

import android.graphics.Color
import android.util.Log
import com.google.android.gms.ads.nativead.NativeAd
import com.google.firebase.crashlytics.FirebaseCrashlytics
import palette.ColorPalette

fun decideColors(ad: NativeAd): ColorScheme {
    // The icon is preferred, and the media content image is used when it is absent.
    val image = ad.icon?.drawable ?: ad.mediaContent?.mainImage
    return when {
        image != null -> {
            val palette = ColorPalette(image)
            val bgColor = palette.backgroundColor()
            val ctaBtnColor: Int = palette.buttonColor()
            ColorScheme(bgColor, ctaBtnColor)
        }
        else -> {
            // Without an image, a non-fatal exception is recorded and logged, and a white
            // background with a black button is returned so the ad can still be drawn.
            val exception = RuntimeException("ad.mediaContent== null && ad.icon == null")
            FirebaseCrashlytics.getInstance().recordException(exception)
            Log.i("DecideColorsForAd","ad.mediaContent== null && ad.icon == null")
            ColorScheme(Color.WHITE, Color.BLACK)
        }
    }
}
