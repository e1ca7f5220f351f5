package app.coupon3

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import jp.lanlebex.jiriri.MyApp
import java.io.File
import java.io.FileOutputStream

/** A bound item: an image by url and a title. */
class CouponItemModel(val imageUrl: String?, val title: String?) {
    companion object {
        /**
         * The member number [value] drawn as a CODE 128 barcode (an image file in the cache, by its
         * file url) under [title]. No value gives no image.
         */
        @JvmStatic
        fun create(title: String?, value: String?): CouponItemModel {
            if (value.isNullOrEmpty()) return CouponItemModel(null, title)
            val matrix = MultiFormatWriter().encode(value, BarcodeFormat.CODE_128, 600, 200)
            val bitmap = Bitmap.createBitmap(matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
            for (y in 0 until matrix.height) for (x in 0 until matrix.width) {
                bitmap.setPixel(x, y, if (matrix.get(x, y)) Color.BLACK else Color.WHITE)
            }
            val file = File(MyApp.instance.cacheDir, "barcode_" + Integer.toHexString(value.hashCode()) + ".png")
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            return CouponItemModel("file://" + file.absolutePath, title)
        }
    }
}
