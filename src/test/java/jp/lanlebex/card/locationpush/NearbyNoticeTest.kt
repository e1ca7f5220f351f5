/*
 * Plants shops with coordinates in the card database, grants location permissions and runs the
 * application's onCreate. It then feeds a GPS fix through Robolectric's LocationManager shadow.
 * The fix reaches a receiver that starts LocationChangedService; moveTo builds and runs that
 * service itself and waits for the nearby notification, which the test then inspects.
 */
package jp.lanlebex.card.locationpush

import testsupport.forgetCardDatabase
import android.Manifest
import android.app.NotificationManager
import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import jp.lanlebex.card.db.CardDatabase
import jp.lanlebex.jiriri.Listener
import jp.lanlebex.jiriri.MyApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Moving near a held card's shop posts the nearby notice, from the location updates the app registers at its start. */
@RunWith(RobolectricTestRunner::class)
class NearbyNoticeTest {
    private val app = ApplicationProvider.getApplicationContext<MyApp>()
    private val nm = app.getSystemService(NotificationManager::class.java)!!

    @After
    fun tearDown() {
        forgetCardDatabase()
        // The location preferences persist between tests, so they are cleared along with the
        // database.
        app.getSharedPreferences("locationPrefs", 0).edit().clear().commit()
    }

    private fun holdCard(cardId: Int, name: String, lat: Double, lon: Double) {
        CardDatabase.getInstance(app).openHelper.writableDatabase.insert("shop", SQLiteDatabase.CONFLICT_REPLACE,
            ContentValues().apply {
                put("cardId", cardId); put("shopCardSerialId", 1000L + cardId); put("name", name); put("cardType", 0)
                put("lat", lat); put("lon", lon)
            })
    }

    /** Delivers a fix the way the platform does, then runs the service the receiver started. */
    private fun moveTo(lat: Double, lon: Double) {
        val fix = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = lat; longitude = lon; accuracy = 10f; time = System.currentTimeMillis()
        }
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(fix)
        shadowOf(Looper.getMainLooper()).idle()
        // If no service was started, nothing is waited for and the notice is simply absent.
        val start = shadowOf(app).nextStartedService ?: return
        // Robolectric does not run started services by itself, so the service is built from the
        // very intent the receiver sent.
        val service = Robolectric.buildService(LocationChangedService::class.java, start).create().startCommand(0, 1).get()
        val deadline = System.currentTimeMillis() + 10_000
        // Polls for up to ten seconds for the notice tagged locationNotification with id 4, then
        // destroys the service.
        while (System.currentTimeMillis() < deadline &&
            shadowOf(nm).getNotification("locationNotification", 4) == null) Thread.sleep(50)
        service.onDestroy()
    }

    @Test
    fun movingNearAHeldCardsShopPostsTheNearbyNoticeThatOpensTheCard() {
        // southern-hemisphere, western coordinates are a place like any other
        holdCard(31, "Harbour Cafe", -33.8688, -151.2093)
        holdCard(32, "Far Bakery", -33.9, -151.3)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        // The permissions are granted first so that this onCreate call sees them granted.
        app.onCreate()

        // Harbour Cafe is about 36 m from this fix; Far Bakery is about 0.03° further south and
        // 0.09° further west, roughly 9 km, and only Harbour Cafe is named.
        moveTo(-33.8690, -151.2090)

        val n = shadowOf(nm).getNotification("locationNotification", 4)
        assertEquals("nearby", n.channelId)
        assertEquals("カードのお店が近くにあります", n.extras.getCharSequence("android.title").toString())
        assertEquals("Harbour Cafe", n.extras.getCharSequence("android.text").toString())
        // A tap goes to Listener with the viewCard action and shop id 31, not to a card screen
        // directly.
        val tap = shadowOf(n.contentIntent).savedIntent
        assertEquals(Listener::class.java.name, tap.component!!.className)
        assertEquals("action.viewCard", tap.action)
        assertEquals(31, tap.getIntExtra("shopId", -1))
    }
}
