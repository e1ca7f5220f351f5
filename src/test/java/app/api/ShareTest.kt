/*
 * Tests a ShareConnection that shares a vCard and a text with one receiving peer, end to end,
 * against a local matching server. The test registers service 5 with the server's URL, queues both
 * items, starts distribution and connects. It waits until the callback reports that a share of two
 * items has started and the matching sound has been heard. A MatchingController2 then joins with
 * the heard data, and the success's key and item list feed a DownloadHandler. The downloaded files
 * are compared with what was sent, the card byte for byte and the text by content.
 */
package app.api

import android.os.Handler
import android.os.Looper
import app.serviceinfo.ServiceInfoStoreFactory
import app.sst.protocol.SstRequestPayload
import jp.co.dorsario.sst.SstListener
import jp.co.dorsario.sst.data.SstMatchingData
import jp.co.evvofen.sstaudio.AudioException
import matchingserver.MatchingServer
import org.codehaus.jackson.JsonFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import android.os.Environment
import java.io.ByteArrayInputStream
import java.io.File
import kotlinx.coroutines.runBlocking
import java.util.concurrent.TimeUnit

/** Sharing a contact (vCard) and a text with a nearby phone that hears the share, joins it and downloads them. */
@RunWith(RobolectricTestRunner::class)
class ShareTest {
    private val server = MatchingServer()
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Payloads the shared sound manager hears; the test expects exactly one.
     */
    private val heard = ArrayList<SstRequestPayload>()
    private val ear = object : SstListener {
        override fun onData(data: SstRequestPayload) { heard.add(data) }
        override fun onNoData() {}
        override fun onError(e: AudioException) {}
    }

    @After
    fun tearDown() {
        SharedSstManager.getInstance(app).removeListener(ear)
        server.stop()
    }

    /**
     * Pumps the main looper in 10 ms steps with a real sleep between them, so both main-thread
     * posts and background threads make progress; after 30 s it stops and the final assert fails.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
        assertTrue(done())
    }

    /**
     * In-memory upload source: each openStream call gives a fresh stream over the same bytes, and
     * the length is the byte count.
     */
    private fun source(bytes: ByteArray) = object : UploadSource {
        override fun openStream() = ByteArrayInputStream(bytes)
        override fun getLength() = bytes.size
        override fun getMimeType() = 0
    }

    @Test
    fun everyJoiningPeerGetsTheContactAndTheText() {
        val parser = JsonFactory().createJsonParser(
            """{"formatId":1,"serviceId":5,"serviceName":"stage 5","serviceServerUrl":"${server.baseUrl}"}""")
        parser.nextToken()
        ServiceInfoStoreFactory.getStore(app).readJson(parser)
        SharedSstManager.getInstance(app).addListener(ear)

        // Callback events kept as text, such as "started 2" once both queued items are counted and
        // "to peers 1" when the share has reached one peer.
        val events = ArrayList<String>()
        val share = ShareConnection(app)
        share.setCallback(object : ShareConnection.ShareConnectionCallback {
            override fun onConnected() { events.add("connected") }
            override fun onPeerJoined(index: Int) { events.add("joined $index") }
            override fun onPeerLeft(index: Int) {}
            override fun onStarted(totalCount: Int) { events.add("started $totalCount") }
            override fun onProgress(path: String?, currentFile: Int, totalFile: Int, currentPartBytes: Long, totalBytes: Long) {}
            override fun onFileSent(path: String?, currentFile: Int, totalFile: Int, error: ApiError?) { events.add("sent $path $error") }
            override fun onDisconnected(error: ApiError?) { events.add("disconnected") }
            override fun onSent(count: Int) { events.add("to peers $count") }
        })
        val card = "BEGIN:VCARD\r\nVERSION:2.1\r\nFN:Hanako\r\nTEL:0312345678\r\nEND:VCARD\r\n".toByteArray()
        // Queued before connect; this item and the text below make up the two counted in "started
        // 2".
        share.send("contact_dummy_id", source(card), "text/x-vcard", "Hanako.vcf")
        share.sendText("see you at noon")
        share.startDistribution()
        share.connect()
        // Both conditions must hold: the share has started and its matching sound has been heard.
        idleUntil { "started 2" in events && heard.isNotEmpty() }

        val data = heard.single() as SstMatchingData
        assertEquals(5, data.id)
        val result = MatchingController2().connect(data, ServiceInfoStoreFactory.getStore(app).findServiceInfo(1, 5), app,
            Handler(Looper.getMainLooper()))
        idleUntil { result.isCompleted }

        val success = result.getCompleted() as MatchingSuccess2
        // Destructured in the order the items were queued, the vCard first and then the text, as
        // the type checks confirm.
        val (contact, text) = success.matchingDataList
        assertEquals("text/x-vcard", contact.type)
        assertEquals("text/plain", text.type)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        // The handler is built with the success's key and given the context before download is
        // called; runBlocking waits for the suspending download into the cache directory.
        val received = DownloadHandler(success.encryptKey).run {
            attachContext(app)
            runBlocking { download(app.cacheDir, success.matchingDataList) }
        }
        // When the download fails, the assert message is the ErrorEvent's error text; otherwise it
        // is empty.
        assertTrue((received as? ErrorEvent)?.error?.toString() ?: "", received is DownloadSuccess)
        received as DownloadSuccess
        // Each downloaded item must be a path reference, and the order matches the list passed to
        // download.
        val (cardRef, textRef) = received.data.map { it as FileRef.PathFileRef }
        assertTrue(card.contentEquals(File(cardRef.path).readBytes()))
        assertEquals("Hanako.vcf", cardRef.name)
        assertEquals("see you at noon", File(textRef.path).readText())
        // Checked last, after the download has finished, with the whole event list as the failure
        // message.
        assertTrue(events.toString(), "to peers 1" in events)
        share.close()
    }
}
