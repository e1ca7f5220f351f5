package palette

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import org.michaelevans.colorart.library.ColorArt

/**
 * Colours taken from an image (an ad's icon or main image): its background colour and the colours that
 * stand out against it. A drawable without a size of its own is sampled at 32 x 32.
 */
class ColorPalette(drawable: Drawable) {
    private val art = ColorArt(toBitmap(drawable))

    fun backgroundColor(): Int = art.backgroundColor

    fun buttonColor(): Int = art.primaryColor

    fun mainColor(): Int = art.backgroundColor

    fun subColor(): Int = art.secondaryColor

    private fun toBitmap(drawable: Drawable): Bitmap {
        if (drawable is BitmapDrawable && drawable.bitmap != null) return drawable.bitmap
        val w = if (drawable.intrinsicWidth > 0) drawable.intrinsicWidth else 32
        val h = if (drawable.intrinsicHeight > 0) drawable.intrinsicHeight else 32
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, w, h)
        drawable.draw(canvas)
        return bitmap
    }
}
