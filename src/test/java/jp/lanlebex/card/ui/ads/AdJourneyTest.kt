/*
 * Follows the ads a new user meets: a placeholder ad among the home card tab's banners, a
 * placeholder ad row in the search tab, and no such row when ad loads fail. It also covers the
 * reward portal on the card of shop 12634. PlaceholderAdNetwork counts ad requests and can be set
 * to fail them. tearDown resets it and stops CardServer so neither carries state into the next
 * test.
 */
package jp.lanlebex.card.ui.ads

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import cardserver.CardServer
import com.google.android.gms.ads.PlaceholderAdNetwork
import jp.co.valvilio.reward.rewardsdk.api.RakutenReward
import jp.lanlebex.card.ui.home.LayoutHomeSearchAd
import jp.lanlebex.jiriri.AppLauncher.Companion.visibleTexts
import jp.lanlebex.jiriri.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import testsupport.openFromDeck
import testsupport.startAsNewUser
import testsupport.tap
import testsupport.waitFor
import testsupport.withText

@RunWith(RobolectricTestRunner::class)
class AdJourneyTest {
    /**
     * The text the placeholder ad puts on screen. The tests find ads by this text.
     */
    private val placeholderAd = "Placeholder ad"

    @After
    fun tearDown() {
        PlaceholderAdNetwork.reset()
        CardServer.stop()
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as drawn
    fun homeCardTabShowsAPlaceholderAdAmongItsBanners() {
        val home = startAsNewUser()
        val banners = home.findViewById<View>(R.id.bannerPager)!!
        waitFor { placeholderAd in visibleTexts(banners) }
        // its label whole in the slot the ad's content gives it
        val label = banners.findViewById<TextView>(R.id.content_adTitle)!!
        // Waits for a finished layout pass, so the label's height belongs to its final size.
        waitFor { !label.isLayoutRequested }
        assertEquals(home.getString(R.string.ad_label), label.text.toString())
        // The text's laid-out height must fit inside the view, so no line of the label is cut off.
        assertTrue(label.layout.height <= label.height)
    }

    @Test
    fun searchTabListsAPlaceholderAdRow() {
        val home = startAsNewUser()
        // Taken before switching tabs, because the home banner has already asked for an ad.
        val asked = PlaceholderAdNetwork.requestCount()
        shadowOf(home).clickMenuItem(R.id.menu_home_search)
        val list = shown<RecyclerView>(home, R.id.recyclerView)
        waitFor { list.children.any { it is LayoutHomeSearchAd && placeholderAd in visibleTexts(it) } }
        // Only a new request made after the tab switch can make the count grow.
        assertTrue(PlaceholderAdNetwork.requestCount() > asked) // its own ad, not the home's banner ad
    }

    @Test
    fun aFailedAdLoadLeavesTheSearchTabWithoutItsAdRow() {
        // Every ad load now fails with no fill.
        PlaceholderAdNetwork.failLoads(PlaceholderAdNetwork.ERROR_CODE_NO_FILL)
        val home = startAsNewUser()
        val asked = PlaceholderAdNetwork.requestCount()
        shadowOf(home).clickMenuItem(R.id.menu_home_search)
        // Waiting for the search tab's own request makes sure the check below runs after the tab
        // has asked for its ad, not before.
        waitFor { PlaceholderAdNetwork.requestCount() > asked }
        val list = shown<RecyclerView>(home, R.id.recyclerView)
        waitFor { !list.isLayoutRequested }
        assertTrue(list.children.none { it is LayoutHomeSearchAd })
    }

    @Test
    fun aCardOfTheRewardServiceShowsTheRewardPortalWhichOpensIt() {
        CardServer.start().addShop(12634, "Reward shop")
        val home = startAsNewUser()
        // The deep link with action=1 and scid=12634 gives the new user the card of the shop added
        // above.
        tap("jiriri://card?action=1&scid=12634")
        val card = openFromDeck(home, "Reward shop")
        val portal = card.getString(R.string.rakuten_portal)
        waitFor { portal in visibleTexts(card.window.decorView) }
        // The list must keep a height above zero while the portal is shown.
        assertTrue(card.findViewById<View>(R.id.list)!!.height > 0) // the card tab keeps its room

        // The reward singleton's open count is taken before the tap, so the tap must add exactly
        // one open.
        val opens = RakutenReward.getInstance().portalOpenCount
        (withText(card.window.decorView, portal)!!.parent.parent as View).performClick()
        assertEquals(opens + 1, RakutenReward.getInstance().portalOpenCount)
    }

    /**
     * Waits until the view exists in the activity, then returns it.
     */
    private fun <T : View> shown(activity: Activity, id: Int): T {
        waitFor { activity.findViewById<T>(id) != null }
        return activity.findViewById<T>(id)!!
    }

}
