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
import po.KeyStream
import po.KeyedInputStream
import java.io.ByteArrayInputStream
import java.io.DataInputStream
import java.net.URL
import java.util.concurrent.TimeUnit

/** Sharing a photo and a text with a nearby phone that hears the share and joins it. */
@RunWith(RobolectricTestRunner::class)
class ShareTest {
    private val server = MatchingServer()
    private val app get() = RuntimeEnvironment.getApplication()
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

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
        assertTrue(done())
    }

    private fun source(bytes: ByteArray) = object : UploadSource {
        override fun openStream() = ByteArrayInputStream(bytes)
        override fun getLength() = bytes.size
        override fun getMimeType() = 0
    }

    private fun download(url: String, key: ByteArray): ByteArray {
        val body = DataInputStream(KeyedInputStream(URL(url).openStream(), KeyStream(key)))
        return ByteArray(body.readInt()).also { body.readFully(it) }
    }

    @Test
    fun everyJoiningPeerGetsThePhotoAndTheText() {
        val parser = JsonFactory().createJsonParser(
            """{"formatId":1,"serviceId":5,"serviceName":"stage 5","serviceServerUrl":"${server.baseUrl}"}""")
        parser.nextToken()
        ServiceInfoStoreFactory.getStore(app).readJson(parser)
        SharedSstManager.getInstance(app).addListener(ear)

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
        val photo = ByteArray(3000) { (it * 7).toByte() }
        share.send("content://media/1", source(photo), "image/jpeg", "photo.jpg")
        share.sendText("see you at noon")
        share.startDistribution()
        share.connect()
        idleUntil { "started 2" in events && heard.isNotEmpty() }

        val data = heard.single() as SstMatchingData
        assertEquals(5, data.id)
        val result = MatchingController2().connect(data, ServiceInfoStoreFactory.getStore(app).findServiceInfo(1, 5), app,
            Handler(Looper.getMainLooper()))
        idleUntil { result.isCompleted }

        val success = result.getCompleted() as MatchingSuccess2
        val (image, text) = success.matchingDataList
        assertEquals("image/jpeg", image.type)
        assertEquals("text/plain", text.type)
        assertTrue(photo.contentEquals(download(image.url, success.encryptKey)))
        assertEquals("see you at noon", String(download(text.url, success.encryptKey)))
        assertTrue(events.toString(), "to peers 1" in events)
        share.close()
    }
}
