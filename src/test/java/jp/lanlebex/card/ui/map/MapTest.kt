package jp.lanlebex.card.ui.map

import testsupport.forgetCardDatabase
import testsupport.unthrottleClicks
import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.maps.model.Marker
import jp.lanlebex.card.db.CardDatabase
import jp.lanlebex.card.ui.dialog.ActivityDetailPagerDialogCommon
import jp.lanlebex.card.ui.search.ActivitySearch
import jp.lanlebex.jiriri.R
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class MapTest {
    private val db = CardDatabase.getInstance(ApplicationProvider.getApplicationContext())

    @Before
    fun resetNavigationThrottle() {
        unthrottleClicks()
    }

    @After
    fun tearDown() {
        forgetCardDatabase()
    }

    private fun mapShop(cardId: Int, lat: Double, lon: Double) = Executors.newSingleThreadExecutor().submit {
        db.openHelper.writableDatabase.insert("mapShop", SQLiteDatabase.CONFLICT_REPLACE, ContentValues().apply {
            put("cardId", cardId); put("stampFormatId", 1); put("name", "shop$cardId"); put("nameFuriganaSearch", "shop$cardId")
            put("lat", lat); put("lon", lon); put("validInMap", 1); put("hideRecommendedFlag", 0)
            put("imageBackgroundColor", 0); put("imagePrimaryColor", 0)
        })
    }.get()

    @Test
    fun mapShowsShopsAsMarkersOpensThemAndSearchesTheShownArea() {
        mapShop(31, 35.681, 139.767)  // Tokyo
        mapShop(32, 35.682, 139.768)  // next door: one cluster with 31
        mapShop(33, 43.068, 141.351)  // Sapporo
        val activity = Robolectric.buildActivity(ActivityMap::class.java, ActivityMap.getStartIntent(ApplicationProvider.getApplicationContext())).setup().get()
        val frag = activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as FragCardMap
        var markers: List<Marker> = emptyList()
        repeat(100) {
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

        map.clickMarker(markers.first { (it.tag as MarkerInfo).cluster.cardList.size == 2 })
        assertEquals(ActivitySearch::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        map.clickMarker(markers.first { (it.tag as MarkerInfo).cluster.cardList.size == 1 })
        assertEquals(ActivityDetailPagerDialogCommon::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        activity.findViewById<android.view.View>(R.id.nearbyShopButton)!!.performClick()
        val area = shadowOf(activity).nextStartedActivity
        assertEquals(ActivitySearch::class.java.name, area.component!!.className)
        assertTrue(area.hasExtra("bounds"))
    }
}
