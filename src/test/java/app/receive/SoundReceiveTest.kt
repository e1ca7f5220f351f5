package app.receive

import android.Manifest
import android.os.Handler
import android.os.Looper
import android.widget.TextView
import app.api.CardTarget
import app.api.MatchingController
import app.api.SstException
import app.serviceinfo.ServiceInfoStoreFactory
import cardserver.CardServer
import com.google.android.gms.ads.PlaceholderAdNetwork
import jp.co.dorsario.exchange.ActivityReceiveDataHandler
import jp.lanlebex.card.db.provider.ReceiveHistoryProvider
import jp.lanlebex.card.ui.card.ActivityCard
import jp.lanlebex.card.ui.home.ActivityMain
import jp.lanlebex.jiriri.AppLauncher
import jp.lanlebex.jiriri.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.startAsNewUser
import testsupport.startedBy
import testsupport.unthrottleClicks
import testsupport.waitFor
import testsupport.heard
import testsupport.leavingShowsAnAd
import testsupport.listening
import testsupport.shopTouches
import testsupport.touchFromHome

/** The listening screen, from the home's touch and from a card: a shop's touch sound opens its card; a nearby phone's text shows and is kept, and leaving it shows an ad. */
@RunWith(RobolectricTestRunner::class)
class SoundReceiveTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var cards: CardServer

    @Before
    fun setUp() {
        cards = CardServer.start()
        cards.serviceInfo.putService(2, 9, "touch", "${CardServer.BASE}/card/touch.do?", null)
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
    }

    @After
    fun stop() {
        CardServer.stop()
        PlaceholderAdNetwork.reset() // the received text loaded the receive interstitial; the ad tests count requests
    }

    /** A new user; the sign-up reads the services afresh (another test in this JVM may have read them today). */
    private fun newUser(): ActivityMain {
        ServiceInfoStoreFactory.getStore(app).clear()
        return startAsNewUser()
    }

    private fun cardName(card: ActivityCard): String {
        val name = card.findViewById<TextView>(R.id.cardName)!!
        waitFor { name.text.isNotEmpty() }
        return name.text.toString()
    }

    @Test
    fun theHomesTouchAndTheCardsListenEachOpenTheShopsCard() {
        cards.addShop(5, "Cafe")
        cards.addShop(6, "Bakery")
        val home = newUser()
        val cafe = shopTouches<ActivityCard>(touchFromHome(home), home, 5)
        assertEquals("Cafe", cardName(cafe))

        unthrottleClicks()
        cafe.findViewById<TextView>(R.id.listenButton)!!.performClick()
        val bakery = shopTouches<ActivityCard>(listening(startedBy(cafe)), cafe, 6)
        assertEquals("Bakery", cardName(bakery))
    }

    @Test
    fun aTextFromAPhoneNearbyShowsAndIsKeptInTheReceiveHistory() {
        val home = newUser()
        val listen = touchFromHome(home)
        // The second phone plays where to meet it and sends the text to the phone that comes.
        val phone = MatchingController(CardTarget.ofCard("text/plain", "See you at seven"), true, app, Handler(Looper.getMainLooper()))
        phone.setListener(object : MatchingController.MatchingListener {
            override fun onPeerConnected(id: Int) { phone.uploadPeers(arrayListOf(id)) }
            override fun onPeerDisconnected(id: Int) {}
            override fun onConnect() {}
            override fun onProgress(current: Long, total: Long) {}
            override fun onFailed(e: SstException?) {}
            override fun onStateChanged(s: MatchingController.MatchingState) {}
        })
        phone.startMatching()

        val shown = heard<ActivityReceiveDataHandler>(listen, home)
        assertTrue("See you at seven" in AppLauncher.visibleTexts(shown.window.decorView))
        app.contentResolver.query(ReceiveHistoryProvider.ReceiveHistoryColumns.CONTENT_URI, arrayOf("contentStr"), "type = 4", null, null)!!.use {
            assertEquals(1, it.count)
            it.moveToFirst()
            assertEquals("See you at seven", it.getString(0))
        }
        // Leaving it shows the interstitial the card screen loaded before opening it.
        assertTrue(leavingShowsAnAd(shown))
    }
}
