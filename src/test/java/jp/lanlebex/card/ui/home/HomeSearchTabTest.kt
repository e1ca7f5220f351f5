package jp.lanlebex.card.ui.home

import testsupport.forgetCardDatabase
import testsupport.resetScreenStatics
import android.Manifest
import android.app.Application
import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import jp.lanlebex.card.db.CardDatabase
import jp.lanlebex.card.ui.carddetail.FragCardDetailPager
import jp.lanlebex.card.ui.dialog.ActivityDetailPagerDialogCommon
import jp.lanlebex.card.ui.search.ActivitySearch
import jp.lanlebex.jiriri.R
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class HomeSearchTabTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val db get() = CardDatabase.getInstance(app)

    @Before
    fun setUp() {
        resetScreenStatics()
        forgetCardDatabase() // an earlier test's database may still be the shared instance
    }

    @After
    fun tearDown() {
        forgetCardDatabase()
    }

    private fun mapShop(cardId: Int, name: String, lat: Double, lon: Double) = Executors.newSingleThreadExecutor().submit {
        db.openHelper.writableDatabase.insert("mapShop", SQLiteDatabase.CONFLICT_REPLACE, ContentValues().apply {
            put("cardId", cardId); put("stampFormatId", 1); put("name", name); put("nameFuriganaSearch", name)
            put("lat", lat); put("lon", lon); put("validInMap", 1); put("hideRecommendedFlag", 0)
            put("imageBackgroundColor", 0); put("imagePrimaryColor", 0)
        })
    }.get()

    private fun rows(list: RecyclerView): List<String> {
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            val texts = (0 until list.childCount).map { list.getChildAt(it) }.filter { it !is LayoutHomeSearchAd }
                .map { (it as? TextView ?: it.findViewById(R.id.rowName))!!.text.toString() }
            if (texts.size >= 3) return texts
            Thread.sleep(10)
        }
        throw AssertionError("no rows")
    }

    @Test
    @Config(qualifiers = "h900dp") // the ad row and the first rows on one screen
    fun searchTabListsTheCardsNearTheUsersLocationNearestFirst() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val here = Location(LocationManager.GPS_PROVIDER).apply { latitude = 35.681; longitude = 139.767; time = System.currentTimeMillis() }
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).simulateLocation(here)
        mapShop(21, "Osaka shop", 34.702, 135.495)
        mapShop(22, "Shinjuku shop", 35.690, 139.700)
        ActivityGuidePager.updateGuideState(app, false) // a user past the first-start guide

        val activity = Robolectric.buildActivity(ActivityMain::class.java).setup().get()
        shadowOf(activity).clickMenuItem(R.id.menu_home_search)
        shadowOf(Looper.getMainLooper()).idle()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)!!
        assertEquals(listOf(app.getString(R.string.search_tab_nearby), "Shinjuku shop", "Osaka shop"), rows(list).take(3))

        (0 until list.childCount).map { list.getChildAt(it) }.filter { it !is LayoutHomeSearchAd }[1].performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(ActivityDetailPagerDialogCommon::class.java.name, started.component!!.className)
    }

    @Test
    fun typedTextSearchesTheShopsOnceItRests() {
        mapShop(21, "Osaka shop", 34.702, 135.495)
        mapShop(22, "Shinjuku shop", 35.690, 139.700)
        ActivityGuidePager.updateGuideState(app, false) // a user past the first-start guide
        val activity = Robolectric.buildActivity(ActivityMain::class.java).setup().get()
        shadowOf(activity).clickMenuItem(R.id.menu_home_search)
        shadowOf(Looper.getMainLooper()).idle()

        activity.findViewById<SearchView>(R.id.search)!!.setQuery("shinjuku", false)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        assertNull(shadowOf(activity).nextStartedActivity)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        val search = Robolectric.buildActivity(ActivitySearch::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        val list = search.findViewById<RecyclerView>(R.id.searchList)!!
        var names = emptyList<String>()
        repeat(50) {
            if (names.isEmpty()) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                Thread.sleep(10)
                names = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.rowName)!!.text.toString() }
            }
        }
        assertEquals(listOf("Shinjuku shop"), names)
    }
}
