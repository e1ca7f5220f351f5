/*
 * Drives the app's ApiClient against a CardServer started once for the class, with a shop, a
 * coupon and a lottery set up in advance. Before each test the network is set to validated
 * internet and the user signs in through the card manager's fetchCards, so each request carries a
 * user id and token the server knows. The tests then check both the client's result and the state
 * the server recorded, such as card counts, lottery draws and log entries.
 */
package app.api

import testsupport.waitFor
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import app.core.AppComponent
import cardserver.CardServer
import jp.lanlebex.card.sdk.data.CardIdFactory
import jp.lanlebex.card.sdk.data.CouponId
import jp.lanlebex.card.ui.card.ActivityCard
import jp.lanlebex.jiriri.ActivityUrlHandling
import jp.lanlebex.jiriri.R
import jp.lanlebex.jiriri.ZErr
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * ApiClient's jobs against the replacement card server, signed in the way ZeetleCardManager does it.
 * Conscrypt is off: as the JVM's first provider it breaks the JDK's TLS client setup on this host.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class ApiClientTest {
    /**
     * Shop 5 holds coupon 51 and lottery 70; the tests use these ids.
     */
    companion object {
        lateinit var server: CardServer
        @BeforeClass @JvmStatic fun start() {
            server = CardServer.start()
            server.addShop(5, "Cafe")
            server.addCoupon(5, 51, "Free coffee", 2)
            server.addLottery(70, 5, "Spring lottery", 52, 1.0, 1)
        }
        @AfterClass @JvmStatic fun stop() = CardServer.stop()
    }

    private val context: Context get() = ApplicationProvider.getApplicationContext()
    private val api get() = AppComponent.getInstance().apiClient
    private val userId get() = AppComponent.zeetleCardManager().userId

    /** The host's network: validated internet, or none. */
    private fun network(validated: Boolean) {
        // With validated false no capability is added, so the active network reports no internet.
        val cm = context.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        if (validated) {
            shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        }
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    /** Gets a user id and a fixed token, as the app's start does. */
    private fun signIn(): SstException? {
        // The outcome is wrapped in a Result so that an exception thrown on the main dispatcher
        // reaches the test thread through getOrThrow; waitFor blocks until the coroutine has set
        // it.
        var result: Result<SstException?>? = null
        GlobalScope.launch(Dispatchers.Main) {
            result = runCatching { AppComponent.zeetleCardManager().fetchCards() }
        }
        waitFor { result != null }
        return result!!.getOrThrow()
    }

    @Before fun setUp() {
        network(true)
        // Every test needs a signed-in user, so a non-null error fails here, before the test body
        // runs.
        assertNull(signIn())
    }

    @Test
    fun tokenExchangeGivesTheSessionTheServersToken() {
        val manager = AppComponent.zeetleCardManager()
        assertEquals(server.tokenOf(manager.userId), manager.token)
        assertTrue(manager.isReady)
        assertNotNull(server.oemUserIdOf(manager.userId))
    }

    @Test
    fun visitAndUseTheCouponItsStampsIssued() {
        // The server's card for the user at shop 5 is a list with visits at index 0; if there is
        // no card yet, this counts as 0 visits.
        val visitsBefore = server.cardOf(userId, 5)?.get(0) ?: 0
        repeat(2) {
            var error: SstException? = null
            var done = false
            // Each request is awaited through its callback and must succeed, so the two visits are
            // counted one after the other.
            api.sendLinkRequest("action=1&scid=5", 0) { _, e -> error = e; done = true }
            waitFor { done }
            assertNull(error)
        }
        // The app sends the points it shows; the card's two visits have reached the coupon's two stamps.
        val (visits, points) = server.cardOf(userId, 5)!!.let { it[0] to it[1] }
        assertEquals(visitsBefore + 2, visits)
        // The coupon is used under the master id built from shop 5, with the points read back from
        // the server.
        val result = api.requestUseCoupon(CardIdFactory.createMasterId(0, 5), CouponId.create(51, 0L), points)
        assertNull(result.error)
        assertNotNull((result.request as UseCouponRequest).usedCoupon)
    }

    @Test
    fun drawLotteryWinsItsCouponOnceThenTheServerRefuses() {
        api.sendLinkRequest("scid=5", 0) { _, _ -> }
        // The link request's callback is not awaited; the draw waits instead until the server
        // holds the user's card at shop 5.
        waitFor { server.cardOf(userId, 5) != null }
        val first = api.requestWithFlag(70, false)
        assertNull(first.error)
        assertEquals(1, (first.request as DrawLotteryRequest).coupons.size)

        val again = api.requestWithFlag(70, false)
        val error = again.error as ServerResponseError
        // A second draw of the same lottery is refused with code 703, which ZErr turns into the
        // already-drawn message.
        assertEquals(703, error.errorCode)
        assertEquals(context.getString(R.string.error_server_REASON_LOTTERY_ALREADY_DRAW), ZErr.fromException(error).getMessage(context))
    }

    @Test
    fun bannerLogReachesTheServer() {
        val result = api.requestWithListA(BannerLogRequest.LogType.TAP, arrayListOf(3L, 4L))
        assertNull(result.error)
        val log = server.logs.last()
        assertEquals("logBanner.do", log.getString("log"))
        assertEquals("TAP", log.getString("logType"))
        // The ids reach the server's log entry as a JSON array.
        assertEquals("[3,4]", log.get("ids").toString())
    }

    @Test
    fun touchLinkVisitsTheShopAndOpensItsCard() {
        val link = Uri.parse(CardServer.BASE + "/card/touch.do?scid=5")
        // The touch.do path on the server's base URL resolves to a shop visit.
        assertEquals(ApiClient.LinkType.VisitShop, ApiClient.resolveLinkType(link))
        val stampsBefore = server.cardOf(userId, 5)?.get(1) ?: 0
        val controller = Robolectric.buildActivity(ActivityUrlHandling::class.java,
            ActivityUrlHandling.createIntent(context, link, true)).setup()
        // The test waits until the URL-handling screen finishes; by then it has started the card
        // screen, and the server's count at index 1 has risen by one.
        waitFor { controller.get().isFinishing }
        val next: Intent = shadowOf(controller.get()).nextStartedActivity
        assertEquals(ActivityCard::class.java.name, next.component!!.className)
        assertEquals(stampsBefore + 1, server.cardOf(userId, 5)!![1])
    }

    @Test
    fun withoutNetworkNothingIsSentAndTheOfflineMessageIsShown() {
        network(false)
        val sent = server.logs.size
        val result = api.requestWithListA(BannerLogRequest.LogType.DISP, arrayListOf(1L))
        // Without a validated network the client fails before sending anything: the server's log
        // count stays the same, and ZErr gives the offline message.
        assertTrue(result.error is InvalidResponseException)
        assertEquals(sent, server.logs.size)
        assertEquals(context.getString(R.string.error_offline), ZErr.fromException(result.error).getMessage(context))
    }
}
