/*
 * Checks that using a web coupon shows its code, copies it, opens its page and closes on a swipe
 * down. The test clears screen statics and the card database, inserts one web coupon row and opens
 * ActivityConfirmAndUseCoupon for it. It waits for DiagFragWebCouponCode and collects all text
 * under its view. The copy and register buttons are then clicked, and a synthetic swipe is sent to
 * the swipe layout.
 */
package jp.lanlebex.card.ui.coupon

import testsupport.forgetCardDatabase
import testsupport.resetScreenStatics
import testsupport.waitFor
import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import jp.lanlebex.card.db.CardDatabase
import jp.lanlebex.card.sdk.data.CardIdFactory
import jp.lanlebex.card.sdk.data.CouponId
import jp.lanlebex.card.ui.couponuse.ActivityConfirmAndUseCoupon
import jp.lanlebex.jiriri.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A web coupon's use shows its code, copies it, opens its page, and a swipe down closes it. */
@RunWith(RobolectricTestRunner::class)
class WebCouponCodeTest {

    /**
     * Collects the text of every TextView depth first. Views that are neither text views nor
     * groups add nothing.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun webCouponsUseShowsCopiesAndOpensItsCodeAndSwipeDownCloses() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        resetScreenStatics()
        // Clearing statics and the database first means the row inserted below is the only coupon
        // the screen can load.
        forgetCardDatabase()
        // Inserts coupon id 301 with serial 7, the same pair CouponId.create is given below, with
        // code text "ABC123 10% off" and a page URL.
        CardDatabase.getInstance(context).openHelper.writableDatabase.execSQL(
            "INSERT INTO coupon (couponId, couponSerialId, name, noticeMessage, webCouponCode, webCouponUrl, imageWidth, imageHeight, remainingTransferCount) VALUES (?, ?, ?, ?, ?, ?, 0, 0, 0)",
            arrayOf<Any>(301, 7L, "Web coupon", "Enter it at checkout", "ABC123 10% off", "https://shop.example/"))

        val act = Robolectric.buildActivity(ActivityConfirmAndUseCoupon::class.java,
            ActivityConfirmAndUseCoupon.createIntent(context, CardIdFactory.create(0, 1, 1L), CouponId.create(301, 7L))).setup().get()
        waitFor { act.supportFragmentManager.fragments.any { it is DiagFragWebCouponCode } }
        shadowOf(Looper.getMainLooper()).idle()
        val root = act.supportFragmentManager.fragments.first { it is DiagFragWebCouponCode }.requireView()
        // The expected text puts "ABC123" first, then the notice, then "10% off", each separated
        // by blank lines. The message lists all collected texts if the check fails.
        assertTrue(texts(root).toString(), "ABC123\n\nEnter it at checkout\n\n10% off" in texts(root))

        // Copy puts the code on the clipboard; the other button opens the coupon's page.
        root.requireViewById<View>(R.id.copy_button).performClick()
        val clip = (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        // Only "ABC123" is copied, not the whole code text "ABC123 10% off".
        assertEquals("ABC123", clip.getItemAt(0).text.toString())
        root.requireViewById<View>(R.id.register_button).performClick()
        // The register button starts an activity whose data is the coupon's URL.
        assertEquals("https://shop.example/", shadowOf(act).nextStartedActivity.data.toString())

        val swipe = root.requireViewById<View>(R.id.swipeCloseLayout)
        val t = SystemClock.uptimeMillis()
        // All four events share down time t and x = 100. They press at y 100, move to 150 and 300,
        // and lift at 400, a drag of 300 px downward.
        for ((action, y) in listOf(MotionEvent.ACTION_DOWN to 100f, MotionEvent.ACTION_MOVE to 150f,
                MotionEvent.ACTION_MOVE to 300f, MotionEvent.ACTION_UP to 400f)) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 100f, y, 0))
        }
        // The swipe is expected to finish the whole activity, not only the dialog.
        assertTrue(act.isFinishing)
    }
}
