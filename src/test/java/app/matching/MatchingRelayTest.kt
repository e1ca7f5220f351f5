package app.matching

import android.os.Looper
import matchingserver.MatchingServer
import net.lorralin.HttpCall
import net.lorralin.HttpError
import net.lorralin.HttpListener
import net.lorralin.HttpPostTask
import org.apache.http.entity.InputStreamEntity
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import po.KeyStream
import po.KeyedInputStream
import java.io.ByteArrayInputStream
import java.io.DataInputStream
import java.net.URL
import java.util.EnumSet
import java.util.concurrent.TimeUnit

/** An owner and a peer meeting on the matching server stand-in through MatchingSession. */
@RunWith(RobolectricTestRunner::class)
class MatchingRelayTest {
    private val server = MatchingServer()

    @After
    fun stop() = server.stop()

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
        assertTrue(done())
    }

    private class Events : MatchingSession.MatchingListener {
        val log = ArrayList<String>()
        var data: ArrayList<MatchingSession.DataItem>? = null
        var pipe: Pair<String, String>? = null
        override fun onConnected(id: Int, accessKey: String?) { log.add("connected $id") }
        override fun onFailed(reason: String?) { log.add("failed") }
        override fun onClosed() { log.add("closed") }
        override fun onPeerConnected(peer: Int) { log.add("peer+ $peer") }
        override fun onPeerDisconnected(peer: Int) { log.add("peer- $peer") }
        override fun onError2(message: String?) { log.add("error $message") }
        override fun onRequestData(peer: Int) { log.add("reqData $peer") }
        override fun onData(data: ArrayList<MatchingSession.DataItem>) { this.data = data }
        override fun onHandshakeAccepted(peer: Int) { log.add("accepted $peer") }
        override fun onHandshake(peer: Int, mode: String?, showId: Boolean) { log.add("handshake $peer $mode $showId") }
        override fun onReject(peer: Int) { log.add("reject $peer") }
        override fun onPipePath(reader: String, writer: String) { pipe = reader to writer }
    }

    @Test
    fun ownerSendsKeyedDataThroughThePipeToItsPeer() {
        val key = ByteArray(16) { it.toByte() }
        val owner = Events()
        val peer = Events()
        val ownerSession = MatchingSession(server.baseUrl, owner, "token")
        ownerSession.openWithAccessKey("c0ffee", "a1b2c3", key)
        ownerSession.setFeatures(EnumSet.of(Feature2.ShowId))
        idleUntil { "connected 0" in owner.log }

        val peerSession = MatchingSession(server.baseUrl, peer, "token")
        peerSession.open("c0ffee", key)
        idleUntil { "peer+ 1" in owner.log && "peer+ 0" in peer.log }

        ownerSession.sendHandshakeWithMode(1, true)
        idleUntil { "handshake 0 send true" in peer.log }
        peerSession.sendHandshake(0)
        idleUntil { "handshake 1 null false" in owner.log }

        ownerSession.requestPipePath()
        idleUntil { owner.pipe != null }
        val (reader, uploadKey) = owner.pipe!!
        val content = "BEGIN:VCARD\nFN:Hanako\nEND:VCARD\n".toByteArray()
        val upload = HttpPostTask()
        var status = 0
        upload.setListener(object : HttpListener {
            override fun onResponse(request: HttpCall?, statusCode: Int, parsedResponse: Any?) { status = statusCode }
            override fun onError3(request: HttpCall?, error: HttpError?) { status = -1 }
        })
        upload.setEntity2(InputStreamEntity(DataCodec.wrapInput(ByteArrayInputStream(content), content.size, key),
            DataCodec.checkedSize(content.size).toLong()))
        upload.execute("$reader?uploadKey=$uploadKey")
        val item = MatchingSession.DataItem("text/x-vcard", MatchingSession.encodeMessage("card.vcf", key), reader, null, 0)
        ownerSession.sendData(1, arrayListOf(item))
        idleUntil { peer.data != null && status != 0 }
        assertEquals(200, status)

        val got = peer.data!!.single()
        assertEquals("card.vcf", got.data)
        val body = DataInputStream(KeyedInputStream(URL(got.url).openStream(), KeyStream(key)))
        assertEquals(content.size, body.readInt())
        val received = ByteArray(content.size).also { body.readFully(it) }
        assertArrayEquals(content, received)

        peerSession.disconnect()
        idleUntil { "peer- 1" in owner.log }
        ownerSession.disconnect()
    }

    @Test
    fun peerOnAChannelWithoutOwnerIsRefused() {
        val peer = Events()
        MatchingSession(server.baseUrl, peer, "token").open("nobody", ByteArray(16))
        idleUntil { peer.log.any { it.startsWith("error ") } }
        assertEquals("error no such channel", peer.log.single())
    }
}
