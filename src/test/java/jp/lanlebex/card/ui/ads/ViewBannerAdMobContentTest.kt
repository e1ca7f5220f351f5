/*
 * Inflates the native-ad banner layout without a parent, fills its four texts, and measures and
 * lays it out at an exact size. It then checks where the call-to-action ends up: at the bottom of
 * the inner layout when 600x400 leaves room, and shrunk to zero size when the banner is only 60
 * high.
 */
package jp.lanlebex.card.ui.ads

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import jp.lanlebex.card.ui.ads.customview.ViewBannerAdMobContent
import jp.lanlebex.jiriri.MyApp
import jp.lanlebex.jiriri.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ViewBannerAdMobContentTest {
    private val ctx = ApplicationProvider.getApplicationContext<MyApp>()

    private fun banner(width: Int, height: Int): ViewBannerAdMobContent {
        val banner = LayoutInflater.from(ctx).inflate(R.layout.view_banner_admob_content, null) as ViewBannerAdMobContent
        banner.requireViewById<TextView>(R.id.content_adTitle).text = "Ad"
        banner.requireViewById<TextView>(R.id.content_headLine).text = "Placeholder ad"
        banner.requireViewById<TextView>(R.id.content_body).text = "A plain placeholder"
        banner.requireViewById<TextView>(R.id.content_callToAction).text = "Open"
        // EXACTLY specs force the banner to the given size whatever its content asks for. layout
        // then places it at the origin.
        banner.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
        )
        banner.layout(0, 0, width, height)
        return banner
    }

    @Test
    fun callToActionSitsAtTheBottomOfTheContentWhenItFits() {
        val banner = banner(600, 400)
        val inner = banner.requireViewById<View>(R.id.linearLayout)
        val cta = banner.requireViewById<View>(R.id.content_callToAction)

        assertTrue(cta.height > 0)
        // A view's bottom is measured from its parent's top. A bottom equal to the inner layout's
        // height therefore puts the call-to-action on that layout's lower edge.
        assertEquals(inner.height, cta.bottom)
    }

    @Test
    fun callToActionIsHiddenWhenTheBannerIsTooLow() {
        val cta = banner(600, 60).requireViewById<View>(R.id.content_callToAction)

        // Hidden here means measured to zero width and zero height.
        assertEquals(0, cta.width)
        assertEquals(0, cta.height)
    }
}
