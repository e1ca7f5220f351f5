/*
 * Checks BitmapConverter.flattenOnColor on a two-pixel image, expecting each pixel blended over
 * the colour by its alpha into an opaque result.
 */
package jp.lanlebex.card.util

import android.graphics.Bitmap
import android.graphics.Color
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A translucent picture flattened onto a colour by the native library. */
@RunWith(RobolectricTestRunner::class)
class BitmapConverterTest {

    @Test
    fun halfTransparentRedOnWhiteTurnsOpaquePink() {
        val bmp = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888)
        bmp.setPixel(0, 0, Color.argb(128, 255, 0, 0))
        bmp.setPixel(1, 0, Color.argb(0, 0, 0, 255))

        val out = BitmapConverter.flattenOnColor(bmp, Color.WHITE)

        // Alpha 128 keeps 128/255 of red and 127/255 of white, so red is 128 + 127 = 255 and green
        // and blue are 0 + 127 = 127.
        assertEquals(Color.rgb(255, 127, 127), out.getPixel(0, 0))
        // Alpha 0 leaves only the white.
        assertEquals(Color.WHITE, out.getPixel(1, 0))
    }
}
