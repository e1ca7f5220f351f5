/*
 * Checks the full sync and a shop-card refresh against a fresh CardServer for each test. Setup and
 * teardown follow the same steps as the other sync tests: start the server, send the user ids,
 * store the token, and install a synchronous test WorkManager; afterwards stop the server and
 * forget the database. The sync test first visits a shop so that the server holds a card for the
 * user, then wipes the local tables, runs SyncManager.runSync and counts the rows in each table.
 * The other test cancels a refresh's screen scope before the refresh runs, and expects the next
 * refresh still to report success.
 */
package app.coupon2

import testsupport.forgetCardDatabase
import testsupport.resetScreenStatics
import testsupport.validatedNetwork
import android.os.Looper
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import app.api.AuthSessionImpl
import app.api.BannerLogRequest
import app.api.BellLogRequest
import app.banner.BannerViewModel
import app.core.AppComponent
import app.core.PointStore
import app.model.MessageEntity
import app.model.Profile
import cardserver.CardServer
import jp.lanlebex.card.db.AppDatabase
import jp.lanlebex.card.db.CardDatabase
import jp.lanlebex.card.sdk.data.BackupConnect
import jp.lanlebex.jiriri.MyApp
import jp.lanlebex.jiriri.ZErr
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The full sync (SyncManager.runSync) against the replacement server and the app's database. */
@RunWith(RobolectricTestRunner::class)
class SyncManagerTest {
    private lateinit var server: CardServer
    private val app = MyApp.instance
    private val db get() = CardDatabase.getInstance(app)

    @Before
    fun setUp() {
        server = CardServer.start()
        validatedNetwork(app)
        val m = AppComponent.zeetleCardManager()
        assertNull(AppComponent.get().apiClient().requestStringLong(m.appId, m.userId).error)
        AuthSessionImpl.getInstance(app).storeToken(server.tokenOf(m.userId))
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
    }

    @After
    fun tearDown() {
        CardServer.stop()
        forgetCardDatabase()
    }

    private fun <T> await(get: () -> T?): T {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            get()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    private fun <T> io(block: () -> T): T = runBlocking(Dispatchers.IO) { block() }

    /**
     * Counts the rows of table. The argument is pasted into the SQL text, so callers can append a
     * WHERE clause, as in coupon WHERE couponId = 51.
     */
    private fun count(table: String): Long = io {
        db.openHelper.readableDatabase.query("SELECT COUNT(*) FROM $table").use { it.moveToFirst(); it.getLong(0) }
    }

    @Test
    fun aFullSyncStoresTheUsersCardsCouponsStampsAndMessages() {
        server.addShop(5, "Cafe Hibari")
        server.addCoupon(5, 51, "Free coffee", 1)
        server.addMessage(5, 900L, "Welcome")
        var visited = false
        // The visit gives the user a card at shop 5 on the server, so the sync below has something
        // to fetch.
        AppComponent.get().apiClient().sendLinkRequest("action=1&scid=5", 0) { _, e -> assertNull(e); visited = true }
        await { visited.takeIf { it } }
        // All tables are cleared after the visit, so every row counted below comes from runSync
        // and not from the visit's response.
        io { db.clearAllTables() }

        SyncManager(app).runSync(force = true)

        // Only mapShop is polled; the other counts are asserted once, so the test relies on them
        // being written by the time mapShop has rows.
        await { (count("mapShop") > 0).takeIf { it } }
        assertEquals("Cafe Hibari", io { db.receiveRateDao().getDetail(5) }!!.name)
        assertEquals(1L, count("coupon WHERE couponId = 51"))
        assertEquals(1L, count("shopCoupon"))
        assertEquals(1L, count("stamp"))
        assertEquals(1L, count("message WHERE messageSerialId = 900"))
        assertEquals(1L, count("stampHistory"))
    }

    @Test
    fun aShopRefreshWhoseScreenClosedBeforeItRanLetsTheNextOneRun() {
        // Static screen state is reset first, so this test starts without any left by earlier
        // tests.
        resetScreenStatics()
        val screen = CoroutineScope(Dispatchers.Main + Job())
        ShopCardCache(app).requestRefresh(null, screen)
        // The scope is cancelled before the main looper has run, so the refresh posted on it never
        // starts; idle then drains anything still queued.
        screen.cancel()
        shadowOf(Looper.getMainLooper()).idle()

        var refreshed: Boolean? = null
        ShopCardCache(app).refresh(object : ShopCardCache.ResultCallback {
            override fun onResult(success: Boolean, error: ZErr?) { refreshed = success }
        }, true, MyApp.appScope())
        assertEquals(true, await { refreshed })
    }
}
