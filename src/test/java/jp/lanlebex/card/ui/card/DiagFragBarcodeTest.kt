package jp.lanlebex.card.ui.card

import android.graphics.BitmapFactory
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import android.os.Looper

/** The member number dialog: the number under its text, drawn as a barcode that reads back as the number. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DiagFragBarcodeTest {
    @Test
    fun showsTheMemberNumberAsABarcode() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = DiagFragBarcode.newInstance("0123456789", "会員番号")
        dialog.show(host.supportFragmentManager, null)
        shadowOf(Looper.getMainLooper()).idle()
        val binding = androidx.databinding.DataBindingUtil.findBinding<app.databinding.CouponItemBindingBase>(dialog.requireView())!!
        binding.executePendingBindings()
        assertEquals("会員番号", binding.titleText.text.toString())
        val png = java.io.File(Uri.parse(binding.itemModel!!.imageUrl).path!!).readBytes()
        val bitmap = BitmapFactory.decodeByteArray(png, 0, png.size)
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val read = MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels))))
        assertEquals("0123456789", read.text)
        binding.deleteIcon.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, dialog.isAdded)
    }
}
