/*
 * Drives the app end to end under Robolectric against the local card server. Each test seeds a
 * shop with its coupon or messages, starts as a new user, taps a card link, dismisses the gallery
 * the visit shows and opens the card's message tab. Checks then work on the message page's live
 * views, found through the views helper, and on the intents its buttons start. A waitFor poll
 * stands between each action and its check, because loading and the comm screen finish
 * asynchronously.
 */
package jp.lanlebex.card.ui.message

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.databinding.ItemCardBinding
import cardserver.CardServer
import jp.lanlebex.card.sdk.data.CouponId
import jp.lanlebex.card.ui.ActivityComm
import jp.lanlebex.card.ui.couponuse.ActivityConfirmAndUseCoupon
import jp.lanlebex.card.ui.issuedgallery.ActivityIssuedGallery
import jp.lanlebex.jiriri.ActivityUrlHandling
import jp.lanlebex.jiriri.AppLauncher
import jp.lanlebex.jiriri.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.arrowsOf
import testsupport.openFirstRow
import testsupport.startAsNewUser
import testsupport.startedBy
import testsupport.tap
import testsupport.unthrottleClicks
import testsupport.waitFor
import testsupport.waitWithClock

/** A held card's message that gives a coupon: the coupon is got from the message, then used from it; a message's link button opens its URL. */
@RunWith(RobolectricTestRunner::class)
class MessageCouponJobTest {
    /**
     * Runs even when a test fails, so a test that breaks off midway still leaves no server
     * running.
     */
    @After fun stop() = AppLauncher.stop()

    /**
     * Flattens the tree depth first, each view before its children, so first and firstNotNullOf
     * find the outermost match in layout order; a view that is not a ViewGroup gives just itself.
     */
    private fun views(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    @Test
    fun aMessagesCouponIsGotFromTheMessageThenUsedFromIt() {
        val server = CardServer.start()
        server.addShop(48, "ケーキ屋")
        server.addCoupon(48, 4801, "ケーキ無料", 0)
        // Its last argument names coupon 4801, the one the comm screen and the use screen are
        // expected to carry below.
        server.addMessage(48, 4802, "ケーキの日", 4801)
        startAsNewUser()
        val card = tap("jiriri://card?action=1&scid=48")
        startedBy<ActivityIssuedGallery>(card) // what the visit gave, shown once

        val page = openFirstRow(card, R.id.messageTab)
        // The coupon's row is bound only once the message page has loaded, so its binding is
        // sought after its title shows.
        waitFor { "ケーキ無料" in AppLauncher.visibleTexts(page.window.decorView) }
        // Throws, failing the test, if no view in the page carries an ItemCardBinding.
        val coupon = views(page.window.decorView).firstNotNullOf { DataBindingUtil.getBinding<ViewDataBinding>(it) as? ItemCardBinding }
        // Not yet the user's: its button gets it.
        assertTrue(coupon.detailButton.text.startsWith("取得する"))
        coupon.detailButton.performClick()
        // Peeks rather than takes, so the started intent is still queued for startedBy.
        waitFor { shadowOf(page).peekNextStartedActivity()?.component?.className == ActivityComm::class.java.name }
        val comm = startedBy<ActivityComm>(page)
        assertEquals(4801, comm.intent.getParcelableExtra<CouponId>("couponId")!!.masterId)
        waitFor { comm.isFinishing }
        // The open page offers its coupon, now the user's, for use: its button goes to the coupon's use.
        waitFor { coupon.detailButton.text.startsWith("使う") }
        // The same button was clicked moments before, so clicks are unthrottled first.
        unthrottleClicks(); coupon.detailButton.performClick()
        waitFor { shadowOf(page).peekNextStartedActivity()?.component?.className == ActivityConfirmAndUseCoupon::class.java.name }
        assertEquals(4801, startedBy<ActivityConfirmAndUseCoupon>(page).getUseArg().couponId.masterId)
    }

    @Test
    fun aMessagesLinkButtonOpensItsUrl() {
        val server = CardServer.start()
        server.addShop(49, "パン屋")
        server.addMessage(49, 4900, "営業時間")
        // The label is the button text searched for below; the other message has no link.
        server.addMessage(49, 4901, "新メニュー").put("attachedUrl", "https://example.com/menu").put("attachedUrlLabel", "メニューを見る")
        startAsNewUser()
        val card = tap("jiriri://card?action=1&scid=49")
        startedBy<ActivityIssuedGallery>(card)

        val page = openFirstRow(card, R.id.messageTab)
        waitFor { "メニューを見る" in AppLauncher.visibleTexts(page.window.decorView) }
        views(page.window.decorView).first { it is Button && it.text.toString() == "メニューを見る" }.performClick()
        assertEquals("https://example.com/menu", startedBy<ActivityUrlHandling>(page).intent.dataString)

        // The pager's arrows turn to the other message and stop at either end.
        val arrows = arrowsOf(page)
        // On its first page the pager can only go forward, so the back arrow is off and the
        // forward arrow on; comparing pairs shows both states in a failure.
        assertEquals(false to true, arrows.actionView.isEnabled to arrows.arrowView.isEnabled)
        arrows.arrowView.performClick()
        waitWithClock { "営業時間" in AppLauncher.visibleTexts(page.window.decorView) && !arrows.arrowView.isEnabled }
        assertTrue(arrows.actionView.isEnabled)
        // 閉じる closes the pager.
        arrows.deleteButton.performClick()
        waitFor { page.isFinishing }
    }
}
