package app.receive

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import app.api.CardTarget
import app.api.MatchingController
import app.api.ShareConnection
import app.api.SstException
import app.api.UploadSource
import androidx.test.platform.app.InstrumentationRegistry
import app.serviceinfo.ServiceInfoStoreFactory
import cardserver.CardServer
import com.google.android.gms.ads.PlaceholderAdNetwork
import jp.co.dorsario.exchange.ActivityReceiveDataHandler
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
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowLog
import testsupport.returnResult
import testsupport.startAsNewUser
import testsupport.startedBy
import testsupport.unthrottleClicks
import testsupport.waitFor
import testsupport.heard
import testsupport.leavingShowsAnAd
import testsupport.listening
import testsupport.shopTouches
import testsupport.touchFromHome
import testsupport.touchScreen

/**
 * The listening screen, from the home's touch and from a card: a shop's touch sound opens its card; a nearby phone's text
 * or URL shows in each try and is kept in the send tab's history, and leaving it shows an ad; a contact it downloads and
 * the card it got are kept there and open from it; it listens once the microphone is allowed in the settings.
 */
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

    /** The second phone plays where to meet it and sends [text] to the phone that comes. */
    private fun phoneNearbySends(text: String) {
        val phone = MatchingController(CardTarget.ofCard("text/plain", text), true, app, Handler(Looper.getMainLooper()))
        phone.setListener(object : MatchingController.MatchingListener {
            override fun onPeerConnected(id: Int) { phone.uploadPeers(arrayListOf(id)) }
            override fun onPeerDisconnected(id: Int) {}
            override fun onConnect() {}
            override fun onProgress(current: Long, total: Long) {}
            override fun onFailed(e: SstException?) {}
            override fun onStateChanged(s: MatchingController.MatchingState) {}
        })
        phone.startMatching()
    }

    /** The home's send tab, its history: the received-items screen with every receive. */
    private fun historyOf(home: ActivityMain): ActivityReceiveDataHandler {
        shadowOf(home).clickMenuItem(R.id.menu_home_send)
        waitFor { home.findViewById<View>(R.id.buttonHistory) != null }
        unthrottleClicks()
        home.findViewById<View>(R.id.buttonHistory)!!.performClick()
        return startedBy(home)
    }

    @Test
    fun aTextFromAPhoneNearbyShowsAndIsKeptInTheSendTabsHistory() {
        val home = newUser()
        val listen = touchFromHome(home)
        phoneNearbySends("See you at seven")

        val shown = heard<ActivityReceiveDataHandler>(listen, home)
        assertTrue("See you at seven" in AppLauncher.visibleTexts(shown.window.decorView))
        // Leaving it shows the interstitial the card screen loaded before opening it.
        assertTrue(leavingShowsAnAd(shown))

        // The send tab's history lists it; a tap shares the text.
        val history = historyOf(home)
        val rows = history.findViewById<ViewGroup>(R.id.receive_list)!!
        assertEquals(1, rows.childCount)
        assertTrue("See you at seven" in AppLauncher.visibleTexts(rows))
        rows.getChildAt(0).performClick()
        assertEquals("See you at seven", shadowOf(history).nextStartedActivity.getStringExtra(Intent.EXTRA_TEXT))
    }

    /** The second phone plays where to meet it and sends [vcard], a contact, to the phone that comes. */
    private fun phoneNearbySendsAContact(vcard: String): ShareConnection {
        val bytes = vcard.toByteArray()
        val share = ShareConnection(app)
        share.send("contact_dummy_id", object : UploadSource {
            override fun openStream() = bytes.inputStream()
            override fun getLength() = bytes.size
            override fun getMimeType() = 0
        }, "text/x-vcard", "Hanako.vcf")
        share.startDistribution()
        share.connect()
        return share
    }

    @Test
    fun theSendTabsHistoryOpensAReceivedCardAndAReceivedContact() {
        cards.addShop(5, "Cafe")
        val home = newUser()
        shopTouches<ActivityCard>(touchFromHome(home), home, 5)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        val listen = touchFromHome(home)
        val share = phoneNearbySendsAContact("BEGIN:VCARD\r\nVERSION:2.1\r\nFN:Hanako\r\nTEL:0312345678\r\nEND:VCARD\r\n")
        // Downloaded and saved, it shows; the matching's lines are in the app's log.
        assertTrue("Hanako.vcf" in AppLauncher.visibleTexts(heard<ActivityReceiveDataHandler>(listen, home).window.decorView))
        share.close()
        assertTrue(ShadowLog.getLogsForTag("jiriri").any { it.msg.startsWith("Matching") })

        // The history, newest first: the contact, then the card.
        val history = historyOf(home)
        val rows = history.findViewById<ViewGroup>(R.id.receive_list)!!
        shadowOf(app).clearNextStartedActivities()
        rows.getChildAt(0).performClick()
        val vcard = shadowOf(history).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "text/x-vcard", vcard.action to vcard.type)
        assertEquals("Hanako.vcf", vcard.data!!.lastPathSegment)
        rows.getChildAt(1).performClick()
        val card = startedBy<ActivityCard>(history)
        assertEquals(5, card.startArg.cardId.shopId)
        waitFor { "Cafe" in AppLauncher.visibleTexts(card.window.decorView) }
    }

    @Test
    fun aTextAndAUrlFromAPhoneNearbyArriveInEachOfSeveralTries() {
        val home = newUser()
        for (text in List(3) { listOf("See you at seven", "https://example.com/menu") }.flatten()) {
            val listen = touchFromHome(home)
            phoneNearbySends(text)
            assertTrue(text in AppLauncher.visibleTexts(heard<ActivityReceiveDataHandler>(listen, home).window.decorView))
        }
    }

    @Test
    fun listeningStartsWhenTheMicrophoneIsAllowedInTheSettings() {
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO)
        val home = newUser()
        val listen = touchScreen(home)
        val grant = button(listen.window.decorView)!!
        grant.performClick()
        val asked = shadowOf(listen).lastRequestedPermission
        listen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        waitFor { grant.text.toString() == "設定を開く" }
        grant.performClick()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(listen).nextStartedActivity.action)
        // Allowed there, and back.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(listen)
        listening(listen)
        // Closed, the home releases its receiver (left listening, it would hear what later tests play).
        listen.findViewById<View>(R.id.delete_button)!!.performClick()
        returnResult(home, listen)
    }

    private fun button(v: View): Button? =
        v as? Button ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { button(g.getChildAt(it)) } }
}
