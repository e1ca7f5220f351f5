package app.share

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.ContactsContract
import android.view.View
import android.widget.TextView
import app.api.DownloadHandler
import app.api.DownloadSuccess
import app.api.FileRef
import app.api.MatchingController2
import app.api.MatchingSuccess2
import app.serviceinfo.ServiceInfoStoreFactory
import app.sst.protocol.SstRequestPayload
import cardserver.CardServer
import jp.co.dorsario.exchange.TransferActivity
import jp.co.dorsario.sst.SstEngine
import jp.co.dorsario.sst.SstListener
import jp.co.dorsario.sst.data.SstMatchingData
import jp.co.evvofen.sstaudio.AudioException
import jp.lanlebex.card.ui.card.ActivityCard
import jp.lanlebex.card.ui.share.ActivityShareCard
import jp.lanlebex.jiriri.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import standin.DeviceContacts
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import kotlinx.coroutines.runBlocking
import testsupport.leavingShowsAnAd
import testsupport.openFirstRow
import testsupport.shopTouches
import testsupport.startAsNewUser
import testsupport.startedBy
import testsupport.touchFromHome
import testsupport.waitFor
import testsupport.waitForSound
import testsupport.withText

/**
 * A card introduced from its shop's message (leaving its sent screen shows an ad), and photos and contacts from the home's
 * send tab: sent by sound, a phone nearby gets them.
 */
@RunWith(RobolectricTestRunner::class)
class TransferLauncherTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val heard = ArrayList<SstRequestPayload>()
    /**
     * The phone nearby's own microphone: an engine of its own, apart from this app's shared one (which tells only the
     * listener added last, maybe a listening screen an earlier test left).
     */
    private val ear = SstEngine(null).apply {
        setListener(object : SstListener {
            override fun onData(data: SstRequestPayload) { heard.add(data) }
            override fun onNoData() {}
            override fun onError(e: AudioException) {}
        })
    }

    @After
    fun tearDown() {
        ear.stop()
        CardServer.stop()
    }


    @Test
    fun aCardIntroducedFromItsMessageReachesAPhoneNearby() {
        val cards = CardServer.start()
        cards.addShop(5, "Cafe")
        cards.addMessage(5, 80L, "Tell a friend").put("actionType", "SHOPCARD_INTRO").put("actionLabel", "友だちに紹介する")
        cards.serviceInfo.putService(2, 9, "touch", "${CardServer.BASE}/card/touch.do?", null)
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        ServiceInfoStoreFactory.getStore(app).clear() // the sign-up reads them afresh: another test may have today
        val home = startAsNewUser()
        val card = shopTouches<ActivityCard>(touchFromHome(home), home, 5)

        val message = openFirstRow(card, R.id.messageTab)
        waitFor { withText(message.window.decorView, "友だちに紹介する") != null }
        withText(message.window.decorView, "友だちに紹介する")!!.performClick()
        val share = startedBy<ActivityShareCard>(message)
        waitFor { share.findViewById<View>(R.id.progressLayout)!!.visibility == View.GONE }
        waitFor { share.findViewById<TextView>(R.id.introduceLabel)!!.text.toString() == "Cafe" } // the card's name, read after its link

        ear.start()
        share.findViewById<View>(R.id.shareBySound)!!.performClick()
        val sending = startedBy<TransferActivity>(share)
        val got = nearbyPhoneGets().matchingDataList.single()
        assertEquals("application/x-zeetle-card-transfer", got.type)
        val state = sending.findViewById<TextView>(R.id.transfer_state)!!
        waitForSound { state.text.toString() == sending.getString(R.string.transfer_state_done) }
        assertEquals(sending.getString(R.string.transfer_peers, 1, 1), sending.findViewById<TextView>(R.id.transfer_peers)!!.text.toString())
        // Leaving the sent screen shows the interstitial it loaded when it opened.
        assertTrue(leavingShowsAnAd(sending))
    }

    /** The phone nearby: hears where to meet, meets the sender on the matching server and gets what it sends. */
    private fun nearbyPhoneGets(): MatchingSuccess2 {
        waitForSound { heard.isNotEmpty() }
        val data = heard.first() as SstMatchingData
        val result = MatchingController2().connect(data, ServiceInfoStoreFactory.getStore(app).findServiceInfo(1, data.id),
            app, Handler(Looper.getMainLooper()))
        waitForSound { result.isCompleted }
        return result.getCompleted() as MatchingSuccess2
    }

    /**
     * A new user's send tab: [button]'s picker (asking for [type]) gives what [picked] makes; gives the sending screen
     * once the items wait on the matching server (a sender's list names them only then).
     */
    private fun sendTabSends(button: Int, type: String, picked: () -> ClipData): TransferActivity {
        ServiceInfoStoreFactory.getStore(app).clear()
        val home = startAsNewUser()
        shadowOf(home).clickMenuItem(R.id.menu_home_send)
        waitFor { home.findViewById<View>(button) != null }
        home.findViewById<View>(button)!!.performClick()
        val pick = shadowOf(home).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT to type, pick.intent.action to pick.intent.type)
        ear.start()
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, Intent().apply { clipData = picked() })
        val sending = startedBy<TransferActivity>(home)
        waitForSound { share(sending).isStarted }
        return sending
    }

    private fun share(sending: TransferActivity) = ShareSession.find(sending.intent.getIntExtra("shareId", -1))!!

    /** The files the phone nearby got (of [types]), downloaded. */
    private fun nearbyPhoneDownloads(types: List<String>): List<File> {
        val got = nearbyPhoneGets()
        assertEquals(types, got.matchingDataList.map { it.type })
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        val received = DownloadHandler(got.encryptKey).run { attachContext(app); runBlocking { download(app.cacheDir, got.matchingDataList) } }
        return (received as DownloadSuccess).data.map { File((it as FileRef.PathFileRef).path) }
    }

    @Test
    fun twoPhotosPickedInTheSendTabReachAPhoneNearby() {
        val photos = listOf(8, 16).map { size ->
            val file = File(app.cacheDir, "photo$size.png")
            ImageIO.write(BufferedImage(size, size, BufferedImage.TYPE_INT_RGB), "png", file) // a real picture, as the host decodes it
            file
        }
        val sending = sendTabSends(R.id.layoutImage, "image/*") {
            ClipData.newRawUri(null, Uri.fromFile(photos[0])).apply { addItem(ClipData.Item(Uri.fromFile(photos[1]))) }
        }
        val files = nearbyPhoneDownloads(listOf("image/png", "image/png"))
        assertEquals(photos.map { it.readBytes().toList() }, files.map { it.readBytes().toList() })
        val peers = sending.findViewById<TextView>(R.id.transfer_peers)!!
        waitForSound { peers.text.toString() == sending.getString(R.string.transfer_peers, 1, 1) }
        val state = sending.findViewById<TextView>(R.id.transfer_state)!!
        waitForSound { state.text.toString() == sending.getString(R.string.transfer_state_done) }
        share(sending).finish() // as leaving the sending screen does: the share's connection ends
    }

    @Test
    fun aGalleryPhotoWhoseNameQueryFailsReachesAPhoneNearbyNamedImage() {
        val photo = File(app.cacheDir, "photo.png")
        ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", photo)
        // The gallery gives the picture's bytes, but no cursor for its name.
        val uri = Uri.parse("content://media/external/images/media/7")
        shadowOf(app.contentResolver).registerInputStreamSupplier(uri) { photo.inputStream() }
        val sending = sendTabSends(R.id.layoutImage, "image/*") { ClipData.newRawUri(null, uri) }
        assertEquals("image.png", nearbyPhoneDownloads(listOf("image/png")).single().name)
        share(sending).finish()
    }

    @Test
    fun twoContactsPickedInTheSendTabReachAPhoneNearby() {
        val sending = sendTabSends(R.id.layoutContact, ContactsContract.Contacts.CONTENT_ITEM_TYPE) {
            val contacts = app.contentResolver.acquireContentProviderClient(ContactsContract.AUTHORITY)!!.use { it.localContentProvider as DeviceContacts }
            ClipData.newRawUri(null, contacts.add("Hanako", "Yamada", "09012345678"))
                .apply { addItem(ClipData.Item(contacts.add("Taro", "Sato", "08087654321"))) }
        }
        val cards = nearbyPhoneDownloads(listOf("text/x-vcard", "text/x-vcard")).map { it.readText() }
        assertEquals(listOf("FN:Hanako Yamada", "FN:Taro Sato"), cards.map { card -> card.lines().first { it.startsWith("FN:") } }.sorted())
        share(sending).finish()
    }
}
