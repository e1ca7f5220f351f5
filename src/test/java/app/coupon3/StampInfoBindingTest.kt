/*
 * Inflates the member-number row layout into an ItemPointBinding and binds a StampInfo built from
 * a Stamp and a fixed CardBasicInfo, then checks the shown text and its color. bind sets only the
 * stamp's user id and barcode url. executePendingBindings applies them at once, so the views can
 * be read straight after.
 */
package app.coupon3

import android.graphics.Color
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import app.card.CardBasicInfo
import app.databinding.ItemPointBinding
import app.model.Stamp
import jp.lanlebex.jiriri.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The member-number row binds StampInfo: the number without dashes, or a notice for an all-zero number. */
@RunWith(RobolectricTestRunner::class)
class StampInfoBindingTest {

    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
    /**
     * The Color.BLUE passed to the card is the color the number text is expected to take.
     */
    private val card = CardBasicInfo(0, 7, 0, 70L, null, null, "shop", Color.WHITE, Color.BLUE, 0, 0,
        true, true, 1L, 1, null, "", null, null, null, null)

    private fun bind(number: String?, barcodeUrl: String?): ItemPointBinding {
        val binding = DataBindingUtil.inflate<ItemPointBinding>(LayoutInflater.from(context), R.layout.frag_card_stamp_and_point_tab_member_number, null, false)
        binding.setItem(StampInfo.create(Stamp().apply { stampUserId = number; stampUserBarcodeUrl = barcodeUrl }, card))
        binding.executePendingBindings()
        return binding
    }

    @Test
    fun memberNumberShowsWithoutDashes() {
        // The dashed number 1234-5678 is expected to show as 12345678.
        val binding = bind("1234-5678", "https://example.test/barcode")
        assertEquals("12345678", binding.valueText.text.toString())
        assertEquals(Color.BLUE, binding.valueText.currentTextColor)
    }

    @Test
    fun allZeroNumberShowsNoNumberNotice() {
        // The number here is all zeros with a dash, and no barcode url is set.
        assertEquals("番号がありません", bind("0000-0000", null).valueText.text.toString())
    }
}
