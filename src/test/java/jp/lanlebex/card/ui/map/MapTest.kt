package jp.lanlebex.card.ui.map

import testsupport.startAsNewUser
import testsupport.startedBy
import testsupport.unthrottleClicks
import testsupport.waitWithClock
import android.os.Looper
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
        val home = startAsNewUser()
        unthrottleClicks()
        shadowOf(home).clickMenuItem(R.id.menu_home_map)
        val activity = startedBy<ActivityMap>(home)
        val frag = activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as FragCardMap
        var markers: List<Marker> = emptyList()
        repeat(300) {
            if (markers.size < 2) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                Thread.sleep(10)
                markers = frag.map?.markers?.filter { it.isVisible && it.tag != null } ?: emptyList()
            }
        }
        val map = frag.map!!
        assertTrue(map.cameraMoves.isNotEmpty())
        val counts = markers.map { (it.tag as MarkerInfo).cluster.cardList.size }.sorted()
        assertEquals(listOf(1, 2), counts)
        // The category tabs: every shop and each category; the shops have no OEM type (-1), which adds no tab.
        assertEquals(listOf("すべて", "グルメ", "美容", "健康・医療", "ファッション", "レッスン", "レジャー", "物販", "その他"),
            jp.lanlebex.jiriri.AppLauncher.visibleTexts(frag.viewCategory))

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        map.clickMarker(markers.first { (it.tag as MarkerInfo).cluster.cardList.size == 2 })
        assertEquals(ActivitySearch::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        map.clickMarker(markers.first { (it.tag as MarkerInfo).cluster.cardList.size == 1 })
        // The shop's details (under the pager's 閉じる): its category, genre and address, and its card to get.
        val details = startedBy<ActivityDetailPagerDialogCommon>(activity)
        waitWithClock { "温泉" in AppLauncher.visibleTexts(details.window.decorView) }
        assertEquals(listOf("閉じる", "レジャー", "温泉", "カードをもらう", "〒060-0001\n北海道札幌市中央区北1条", "011-111-2222"),
            AppLauncher.visibleTexts(details.window.decorView))

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        activity.findViewById<android.view.View>(R.id.nearbyShopButton)!!.performClick()
        val area = shadowOf(activity).nextStartedActivity
        assertEquals(ActivitySearch::class.java.name, area.component!!.className)
        assertTrue(area.hasExtra("bounds"))
    }
}
