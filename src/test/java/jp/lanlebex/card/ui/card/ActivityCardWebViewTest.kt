/*
 * Drives the card web-page screen under Robolectric. It builds ActivityCardWebView from its
 * factory intent and checks the title and the first URL the WebView loaded. It then presses back
 * twice while switching the shadow's can-go-back flag: the first press must step back inside the
 * page and leave the activity open, and the second, with no history left, must finish it.
 */
package jp.lanlebex.card.ui.card

import android.view.KeyEvent
import android.webkit.WebView
import jp.lanlebex.jiriri.MyApp
import jp.lanlebex.jiriri.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The card's web page: shown under its title; back walks the page's history before closing. */
@RunWith(RobolectricTestRunner::class)
class ActivityCardWebViewTest {
    /**
     * Sends both the down and the up event, so the activity receives a complete back key press
     * rather than half of one.
     */
    private fun back(act: ActivityCardWebView) {
        act.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        act.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
    }

    @Test
    fun showsThePageAndGoesBackInItBeforeClosing() {
        val act = Robolectric.buildActivity(ActivityCardWebView::class.java,
            ActivityCardWebView.createIntent(MyApp.instance, "Cafe Hibari", "https://localhost:18443/card/page.do?scid=501")).setup().get()
        assertEquals("Cafe Hibari", act.title)
        val web = act.findViewById<WebView>(R.id.webView)!!
        assertEquals("https://localhost:18443/card/page.do?scid=501", shadowOf(web).lastLoadedUrl)
        web.loadUrl("https://localhost:18443/card/menu.do?scid=501")
        // The shadow WebView keeps no real history, so can-go-back is set by hand to choose which
        // path the back press takes.
        shadowOf(web).setCanGoBack(true)
        back(act)
        assertEquals(1, shadowOf(web).goBackInvocations)
        assertFalse(act.isFinishing)
        shadowOf(web).setCanGoBack(false)
        back(act)
        assertTrue(act.isFinishing)
    }
}
