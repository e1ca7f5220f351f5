/*
 * Runs the service-info updater against CardServer's service-info endpoint and checks what reaches
 * ServiceInfoStore and what the server received. refresh connects the updater's results to the
 * store, starts it, and then runs the main looper until a callback arrives or 10 seconds pass. A
 * fresh CardServer starts before each test and stops after it.
 */
package app.serviceinfo

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import cardserver.CardServer
import cardserver.ServiceInfoServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ServiceInfoRefreshTest {
    private lateinit var server: CardServer

    @Before fun start() { server = CardServer.start() }
    @After fun stop() = CardServer.stop()

    /** Runs the updater the way ZeetleCardManager does and waits for its answer on the main looper. */
    private fun refresh(store: ServiceInfoStore, url: String): Pair<Boolean, Throwable?> {
        // result stays null if no callback arrives within the wait, and the !! at the end then
        // throws.
        var result: Pair<Boolean, Throwable?>? = null
        val updater = DefaultServiceInfoUpdaterFactory().create(ApplicationProvider.getApplicationContext())
        updater.setUrl(url)
        updater.setListener(store)
        // The first test checks that the request's sstId equals this same 4242.
        updater.setTimeout(4242L)
        updater.execute(object : ServiceInfoTask.TaskListener {
            override fun onSuccess(task: ServiceInfoTask) { result = true to null }
            override fun onFailure(task: ServiceInfoTask, t: Throwable) { result = false to t }
        })
        // An updater that is not ready sends nothing. The result (false, null) is what a second
        // refresh on the same day returns.
        if (!updater.isReady) return false to null
        val end = System.currentTimeMillis() + 10000
        // Each round runs the main looper and then sleeps 20 ms, which gives about 500 rounds
        // within the 10,000 ms limit.
        while (result == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return result!!
    }

    @Test
    fun refreshStoresTheServerServicesOncePerDay() {
        server.serviceInfo.putService(1, 4, "stage 4", null, "https://match.example/")
        server.serviceInfo.putService(0, 7, "shop site", "https://shop.example/", null)
        val store = ServiceInfoStoreFactory.getStore(ApplicationProvider.getApplicationContext())
        store.insertEntry("2.0.0")

        assertEquals(true to null, refresh(store, ServiceInfoServer.URL))
        assertEquals(listOf(4), store.listServices(1))
        assertEquals("https://match.example/", store.findServiceInfo(1, 4).serviceServerUrl)
        assertEquals("https://shop.example/", store.findServiceInfo(0, 7).webToUrl)
        val sent = server.serviceInfo.requests.single()
        assertEquals(4242L, sent.getLong("sstId"))
        // The store's first request asks from the epoch, "1970-01-01 00:00:00".
        assertEquals("1970-01-01 00:00:00", sent.getString("fromDate"))

        // The same day, no second request is made.
        assertFalse(refresh(store, ServiceInfoServer.URL).first)
        assertEquals(1, server.serviceInfo.requests.size)
    }

    @Test
    fun aFailingServerIsReportedAsRequestFailure() {
        val store = ServiceInfoStoreFactory.getStore(ApplicationProvider.getApplicationContext())
        store.clear()
        // A path the server does not serve must be reported as RequestFailure, and no server time
        // is stored.
        val (ok, error) = refresh(store, CardServer.BASE + "/nothing-here")
        assertFalse(ok)
        assertTrue(error is ServiceInfoClient.RequestFailure)
        assertNull(store.getLastServerTime())
    }
}
