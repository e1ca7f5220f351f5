/*
 * Checks that the member number dialog shows the card's number as a scannable barcode and that its
 * close icon dismisses it. The test starts the replacement card server with shop 501, starts a new
 * user and opens the card from its link. It then clicks the member number button and waits for the
 * barcode dialog to have a view. From the dialog's data binding it reads the title and the item
 * model's image URL, loads that file as a PNG and decodes it with ZXing. The decoded text is
 * compared with the card's serial id.
 */
package jp.lanlebex.card.ui.card

import android.graphics.BitmapFactory
import android.net.Uri
import android.view.View
import cardserver.CardServer
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import jp.lanlebex.card.ui.card.CardSupport.await
import jp.lanlebex.jiriri.AppLauncher
import jp.lanlebex.jiriri.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import android.os.Looper
import testsupport.startAsNewUser
import testsupport.tap
import testsupport.unthrottleClicks

/** The member number dialog, from the card a new user got by its link: the number under its text, drawn as a barcode that reads back as the number; its close button closes it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DiagFragBarcodeTest {
    @After
    fun tearDown() = AppLauncher.stop()

    @Test
    fun showsTheMemberNumberAsABarcode() {
        CardServer.start().addShop(501, "Cafe Hibari")
        startAsNewUser()
        val card = tap("jiriri://card?action=1&scid=501")
        // The %010d format zero-pads to ten digits, so serial id 1234 becomes "0000001234", the
        // text the barcode must decode to.
        val number = String.format("%010d", card.startArg.cardId.serialId)
        val button = card.findViewById<View>(R.id.memberNumberButton)!!
        await { button.takeIf { it.visibility == View.VISIBLE } }
        unthrottleClicks(); button.performClick()
        // The fragment counts only once its view exists, because requireView below throws when
        // there is none.
        val dialog = await { card.supportFragmentManager.fragments.firstOrNull { it is DiagFragBarcode && it.view != null } as DiagFragBarcode? }
        val binding = androidx.databinding.DataBindingUtil.findBinding<app.databinding.CouponItemBindingBase>(dialog.requireView())!!
        // Applies the bound item model to the views now, not on the next frame, so the title text
        // and image URL are set before they are read.
        binding.executePendingBindings()
        assertEquals("会員番号", binding.titleText.text.toString())
        // The image URL is a file URI whose path is read straight from disk, so the PNG must
        // already be written when the dialog shows.
        val png = java.io.File(Uri.parse(binding.itemModel!!.imageUrl).path!!).readBytes()
        val bitmap = BitmapFactory.decodeByteArray(png, 0, png.size)
        // getPixels fills this array row by row with a stride of the bitmap width, giving ARGB
        // ints in the order RGBLuminanceSource expects.
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        // MultiFormatReader throws when no barcode is found, which fails the test before the
        // comparison.
        val read = MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels))))
        assertEquals(number, read.text)
        // The close button says so.
        assertTrue("閉じる" in AppLauncher.visibleTexts(dialog.requireView()))
        binding.deleteIcon.performClick()
        // The dialog is removed on the main looper, so the looper is drained before isAdded is
        // checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, dialog.isAdded)
    }
}
