/*
 * Checks the shop map screen and the search screen it opens, against CardServer shops placed by
 * latitude and longitude. openMap starts a new user, taps the home's map menu item and returns the
 * FragCardMap inside the started ActivityMap. The tests poll with waitWithClock until tagged
 * markers appear, then click markers or the nearby-shop button. They read the started
 * ActivitySearch or detail screen by its texts. tearDown stops what AppLauncher left running.
 */
package jp.lanlebex.card.ui.map

import testsupport.startAsNewUser
import testsupport.startedBy
import testsupport.unthrottleClicks
import testsupport.waitWithClock
import testsupport.withText
import android.os.Looper
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import app.databinding.ActSearchBinding
import cardserver.CardServer
import com.google.android.gms.maps.model.Marker
import jp.lanlebex.card.ui.dialog.ActivityDetailPagerDialogCommon
import jp.lanlebex.card.ui.search.ActivitySearch
import jp.lanlebex.jiriri.AppLauncher
import jp.lanlebex.jiriri.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MapTest {
    @After
    fun tearDown() = AppLauncher.stop()

    @Test
    fun mapShowsShopsAsMarkersOpensThemAndSearchesTheShownArea() {
        val server = CardServer.start()
        server.addShop(31, "shop31", 0xFFFFFF, 0x8C3A00, 35.681, 139.767)  // Tokyo
        server.addShop(32, "shop32", 0xFFFFFF, 0x8C3A00, 35.682, 139.768)  // next door: one cluster with 31
        server.addShop(33, "shop33", 0xFFFFFF, 0x8C3A00, 43.068, 141.351)  // Sapporo
        server.describeShop(33, 600, "温泉", "0600001", "北海道札幌市中央区北1条", "011-111-2222")
        server.describeShop(31, 100, "カフェ", "1000005", "東京都千代田区丸の内1-1", "03-1111-2222")
        val frag = openMap()
        val activity = frag.requireActivity()
        var markers: List<Marker> = emptyList()
        // The marker list is reassigned on each poll, so it holds the last list seen; only visible
        // markers with a tag count, and the wait ends at two.
        waitWithClock(limit = 30000) { markers = frag.map?.markers?.filter { it.isVisible && it.tag != null } ?: emptyList(); markers.size >= 2 }
        val map = frag.map!!
        assertTrue(map.cameraMoves.isNotEmpty())
        // Each marker's MarkerInfo tag holds its cluster; sorting removes marker order from the
        // check: shops 31 and 32 give 2, shop 33 gives 1.
        val counts = markers.map { (it.tag as MarkerInfo).cluster.cardList.size }.sorted()
        assertEquals(listOf(1, 2), counts)
        // The category tabs: every shop and each category; the shops have no OEM type (-1), which adds no tab.
        assertEquals(listOf("すべて", "グルメ", "美容", "健康・医療", "ファッション", "レッスン", "レジャー", "物販", "その他"),
            jp.lanlebex.jiriri.AppLauncher.visibleTexts(frag.viewCategory))

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        map.clickMarker(markers.first { (it.tag as MarkerInfo).cluster.cardList.size == 2 })
        // The cluster's shops, narrowed by a category's tab.
        val cluster = DataBindingUtil.findBinding<ActSearchBinding>(startedBy<ActivitySearch>(activity).findViewById(R.id.resultList)!!)!!
        waitWithClock { cluster.resultList.childCount == 2 }
        withText(cluster.categoryTab, "グルメ")!!.performClick()
        // Of the cluster, only shop31 was described (category 100, shown as グルメ), so one row
        // remains: its name, then its category and address.
        waitWithClock { AppLauncher.visibleTexts(cluster.resultList) == listOf("shop31", "グルメ 東京都千代田区丸の内1-1") }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // The single-shop marker is shop33, described with category 600.
        map.clickMarker(markers.first { (it.tag as MarkerInfo).cluster.cardList.size == 1 })
        // The shop's details (under the pager's 閉じる): its category, genre and address, and its card to get.
        val details = startedBy<ActivityDetailPagerDialogCommon>(activity)
        waitWithClock { "温泉" in AppLauncher.visibleTexts(details.window.decorView) }
        // Postal code 0600001 shows as 〒060-0001 above the address, and category 600 shows as
        // レジャー.
        assertEquals(listOf("閉じる", "レジャー", "温泉", "カードをもらう", "〒060-0001\n北海道札幌市中央区北1条", "011-111-2222"),
            AppLauncher.visibleTexts(details.window.decorView))

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        activity.findViewById<android.view.View>(R.id.nearbyShopButton)!!.performClick()
        val area = shadowOf(activity).nextStartedActivity
        assertEquals(ActivitySearch::class.java.name, area.component!!.className)
        // The search opened from the map carries the shown area as its bounds extra.
        assertTrue(area.hasExtra("bounds"))
    }

    @Test
    fun theSearchScreenFromTheMapNarrowsTheAreasShopsByCategoryAndSearchesThemForAKeyword() {
        val server = CardServer.start()
        server.addShop(34, "Ginza bakery", 0xFFFFFF, 0x8C3A00, 35.671, 139.765)
        server.addShop(35, "Shinjuku cafe", 0xFFFFFF, 0x8C3A00, 35.690, 139.700)
        server.describeShop(34, 700, "パン屋", "1040061", "東京都中央区銀座4-1", "03-1111-0001")
        server.describeShop(35, 100, "カフェ", "1600022", "東京都新宿区新宿3-1", "03-1111-0002")
        val frag = openMap()
        waitWithClock { frag.map?.markers?.any { it.tag != null } == true }
        frag.requireActivity().findViewById<android.view.View>(R.id.nearbyShopButton)!!.performClick()
        val search = DataBindingUtil.findBinding<ActSearchBinding>(startedBy<ActivitySearch>(frag.requireActivity()).findViewById(R.id.resultList)!!)!!
        // A lambda, so each poll rereads every row's rowName text, in list order.
        val names = { (0 until search.resultList.childCount).map { search.resultList.getChildAt(it).findViewById<TextView>(R.id.rowName)!!.text.toString() } }
        waitWithClock { names().size == 2 }

        // A category's tab lists its shops only; a keyword searches the shops of the chosen category.
        withText(search.categoryTab, "グルメ")!!.performClick()
        // Only the category-100 shop is グルメ, so the bakery with 700 drops out.
        waitWithClock { names() == listOf("Shinjuku cafe") }
        search.searchView.setQuery("ginza", true)
        // The keyword searches within グルメ only, so ginza matches nothing; the header then shows
        // the query, and the empty text is visible.
        waitWithClock { names().isEmpty() }
        assertEquals("ginza" to android.view.View.VISIBLE, search.headerText.text.toString() to search.emptyText.visibility)
        withText(search.categoryTab, "すべて")!!.performClick()
        // Under すべて the same keyword finds the bakery.
        waitWithClock { names() == listOf("Ginza bakery") }
    }

    /** A new user's map, opened from the home's map button. */
    private fun openMap(): FragCardMap {
        val home = startAsNewUser()
        unthrottleClicks()
        // clickMenuItem dispatches the home's menu selection for the map item.
        shadowOf(home).clickMenuItem(R.id.menu_home_map)
        return startedBy<ActivityMap>(home).supportFragmentManager.findFragmentById(R.id.fragment_container) as FragCardMap
    }
}
