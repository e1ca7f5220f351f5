/*
 * Runs a sound-based handover end to end under Robolectric against a local matching server. setUp
 * registers service 4 with the server's URL and attaches a listener that collects every payload
 * the shared sound manager hears. meet starts a sender controller and waits until its sound is
 * heard and it reports it is waiting for a peer. It then connects a receiver with the heard data
 * and waits for the sender to see that peer. Each test chooses what the sender uploads, or starts
 * no sender at all, and then checks the receiver's completed result.
 */
package app.api

import android.os.Handler
import android.os.Looper
import app.serviceinfo.ServiceInfoStoreFactory
import app.sst.protocol.SstRequestPayload
import jp.co.dorsario.sst.SstListener
import jp.co.dorsario.sst.data.SstMatchingData
import jp.co.evvofen.sstaudio.AudioException
import kotlinx.coroutines.Deferred
import matchingserver.MatchingServer
import org.codehaus.jackson.JsonFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testsupport.waitForSound

/**
 * A sender (MatchingController) plays its matching data by sound; a receiver hears it, meets the
 * sender on the matching server as its peer (MatchingController2) and gets the sent item.
 */
@RunWith(RobolectricTestRunner::class)
class SendBySoundTest {
    /**
     * Local matching server; setUp writes its baseUrl into the service info and tearDown stops it.
     */
    private val server = MatchingServer()
    private val app get() = RuntimeEnvironment.getApplication()
    private val main = Handler(Looper.getMainLooper())
    /**
     * Payloads the listener hears, in arrival order; meet calls single() on it, so hearing two
     * sounds fails the test.
     */
    private val heard = ArrayList<SstRequestPayload>()
    private val ear = object : SstListener {
        override fun onData(data: SstRequestPayload) { heard.add(data) }
        override fun onNoData() {}
        override fun onError(e: AudioException) {}
    }

    @Before
    fun setUp() {
        val store = ServiceInfoStoreFactory.getStore(app)
        // The parser is moved onto the object's opening token before readJson gets it; here the
        // server URL ends with a slash.
        val parser = JsonFactory().createJsonParser(
            """{"formatId":1,"serviceId":4,"serviceName":"stage 4","serviceServerUrl":"${server.baseUrl}/"}""")
        parser.nextToken()
        store.readJson(parser)
        // Registered on the instance getInstance returns; tearDown removes this same object so
        // listeners do not pile up across tests.
        SharedSstManager.getInstance(app).addListener(ear)
    }

    @After
    fun tearDown() {
        SharedSstManager.getInstance(app).removeListener(ear)
        server.stop()
    }

    /**
     * Records only the peer ids and the states the sender reports; the other callbacks do nothing,
     * so a sender failure shows up as a missing state or a wait that runs out.
     */
    private class Sender : MatchingController.MatchingListener {
        val peers = ArrayList<Int>()
        val states = ArrayList<MatchingController.MatchingState>()
        override fun onPeerConnected(id: Int) { peers.add(id) }
        override fun onPeerDisconnected(id: Int) {}
        override fun onConnect() {}
        override fun onProgress(current: Long, total: Long) {}
        override fun onFailed(e: SstException?) {}
        override fun onStateChanged(s: MatchingController.MatchingState) { states.add(s) }
    }

    /** Starts a sender of the text, hears its sound and connects a receiver; returns both. */
    private fun meet(text: String): Triple<MatchingController, Sender, Deferred<MatchingResult2>> {
        val sender = Sender()
        // The card is a single text/plain item that carries the given text.
        val controller = MatchingController(CardTarget.ofCard("text/plain", text), true, app, main)
        controller.setListener(sender)
        controller.startMatching()
        // Both conditions must hold: the sound has been heard and the sender has reached
        // STATE_PEER_WAITING, so the receiver never connects before the sender is waiting.
        waitForSound { heard.isNotEmpty() && MatchingController.MatchingState.STATE_PEER_WAITING in sender.states }

        val data = heard.single() as SstMatchingData
        // The heard id must be service 4 from setUp, because the receiver uses it to look up its
        // service info.
        assertEquals(4, data.id)
        // findServiceInfo(1, data.id) matches formatId 1 and serviceId 4 from setUp; connect
        // returns a Deferred that completes with the receiver's outcome.
        val result = MatchingController2().connect(data, ServiceInfoStoreFactory.getStore(app).findServiceInfo(1, data.id), app, main)
        // Waiting until the sender reports the peer gives the tests a peer id to pass to
        // uploadPeers.
        waitForSound { sender.peers.isNotEmpty() }
        return Triple(controller, sender, result)
    }

    @Test
    fun textSentBySoundReachesThePeer() {
        val (controller, sender, result) = meet("Hello by sound")
        // The upload goes to exactly the one connected peer, which is what lets the receiver
        // finish with a success.
        controller.uploadPeers(arrayListOf(sender.peers.single()))
        waitForSound { result.isCompleted }

        val item = (result.getCompleted() as MatchingSuccess2).matchingDataList.single()
        assertEquals("text/plain", item.type)
        assertEquals("Hello by sound", item.data)
        // The sender's last recorded state, not just any earlier one, must be STATE_DONE.
        assertEquals(MatchingController.MatchingState.STATE_DONE, sender.states.last())
    }

    @Test
    fun aPeerLeftOutOfTheUploadIsRejected() {
        val (controller, _, result) = meet("Not for you")
        // An empty peer list leaves the connected receiver out, so its Deferred completes with a
        // MatchingFailure that carries MatchingRejectedError.
        controller.uploadPeers(arrayListOf())
        waitForSound { result.isCompleted }

        val failure = result.getCompleted() as MatchingFailure
        assertTrue(failure.error is MatchingRejectedError)
    }

    @Test
    fun aPeerWithoutSenderOnItsChannelFails() {
        // The matching data is built by hand for service 4 and no sender is started, so the server
        // reports that it has no such channel.
        val stale = SstMatchingData(1, 4, true)
        val result = MatchingController2().connect(stale, ServiceInfoStoreFactory.getStore(app).findServiceInfo(1, 4), app, main)
        waitForSound { result.isCompleted }

        val failure = result.getCompleted() as MatchingFailure
        assertEquals("matching error:no such channel", failure.error.message)
    }
}
