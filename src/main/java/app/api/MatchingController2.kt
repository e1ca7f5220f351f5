/*
 * Runs one matching session at a time over an UploadClient and turns its callbacks into a single
 * MatchingResult2. connect tears down any previous client, marks the state CONNECTING, installs a
 * callback, sends the body and returns a deferred. Callbacks then move the state to CONNECTED and
 * later finish the deferred with data or a failure. Every state change is mirrored into
 * stateLiveData. teardown is shared by disconnect and most terminal callbacks: it closes and drops
 * the client and returns the state to IDLE.
 */
package app.api

import android.content.Context
import android.os.Handler
import android.util.Log
import app.serviceinfo.ServiceInfo
import androidx.lifecycle.MutableLiveData
import app.matching.MatchingSession
import jp.co.dorsario.sst.data.SstMatchingData
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

class MatchingController2 {
    val stateLiveData = MutableLiveData<ConnectionState>()
    val peerCountLiveData = MutableLiveData<Int>()

    private var client: UploadClient? = null
    private var state = ConnectionState.IDLE
    /**
     * Holds the id received in onConnected, which is later published through peerCountLiveData.
     */
    private var connectionId = 0

    enum class ConnectionState {
        IDLE,
        CONNECTING,
        CONNECTED
    }

    private fun teardown() {

        client?.close()
        // Clearing the callback detaches this controller's handlers from the discarded client.
        client?.setCallback(null)
        client = null
        updateState(ConnectionState.IDLE)
    }

    private fun updateState(newState: ConnectionState) {
        state = newState
        // Setting LiveData.value directly requires the main thread, so state changes must run
        // there.
        stateLiveData.value = state
    }

    fun connect(
        sstSounddata: SstMatchingData,
        service: ServiceInfo,
        ctx: Context,
        handler: Handler
    ): Deferred<MatchingResult2> {
        // Any previous client is closed first, so only one session is active at a time.
        teardown()
        updateState(ConnectionState.CONNECTING)
        // Completed by whichever callback ends the session first; CompletableDeferred ignores any
        // later complete calls.
        val result = CompletableDeferred<MatchingResult2>()

        val matchingClient = UploadClient(sstSounddata, service, ctx, handler)
        client = matchingClient

        matchingClient.setCallback(object : UploadClient.Callback {
            override fun onClosed() {
                Log.i("receiver", "matchingClient onDisconnect")
                // The closed client is dropped and state returns to IDLE.
                teardown()
                result.complete(MatchingFailure(ServerException("disconnect server")))
            }

            override fun onFailed(s:String) {
                teardown()
                result.complete(MatchingFailure(ServerException("matching error:$s")))
            }

            override fun onError2(message: String) {
                teardown()
                result.complete(MatchingFailure(ServerException("matching error:$message")))
            }

            override fun onPeerDisconnected(code: Int) {
                when (state) {
                    ConnectionState.CONNECTED -> {
                        // Only code 0 while CONNECTED ends the session; other codes and states are
                        // ignored.
                        if (code == 0) {
                            teardown()
                            result.complete(MatchingFailure(ParseException2("peer disconnected")))
                        }
                    }
                    else -> Unit
                }
            }

            override fun onConnected(id: Int, accessKey: String) {
                Log.i("receiver", "onConnect.")
                updateState(ConnectionState.CONNECTED)
                connectionId = id
            }

            override fun onHandshakeAccepted(version: Int) {
                result.complete(MatchingFailure(MatchingVersionError("Version mismatch")))
            }

            override fun onRequestData(peerId: Int) {
                Log.w("receiver", "onReqData")
            }

            override fun onHandshake(peerId: Int, mode: String, notify: Boolean) {
                // Handshakes that arrive before onConnected are ignored.
                if (state == ConnectionState.CONNECTED) {
                    client!!.hasItem(peerId)
                    if (notify) peerCountLiveData.value = connectionId
                } else {
                    return
                }

            }

            override fun onPipePath(url: String, uploadKey: String) {
                Log.w("receiver", "onPipePath")
            }

            override fun onPeerConnected(peerId: Int) {
                Log.i("receiver", "onPeerConnected")
            }

            override fun onReject(code: Int) {
                // A rejection completes the deferred but leaves the client and state unchanged.
                result.complete(MatchingFailure(MatchingRejectedError("rejected")))
            }

            override fun onData(matchingDataList: ArrayList<MatchingSession.DataItem>) {
                Log.i("receiver", "onData")
                // Data that arrives before CONNECTED is dropped, and the deferred stays pending.
                if (state != ConnectionState.CONNECTED) {
                    return
                }

                // body is read before teardown, because teardown sets client to null.
                val body = client!!.body

                teardown()
                result.complete(MatchingSuccess2(body!!, matchingDataList))
            }
        })
        Log.i("receiver", "matchingClient startconnection")
        // Sending happens after the callback is set, so early responses reach the handlers.
        client?.sendBody(sstSounddata.e(), sstSounddata.f())

        return result
    }

    fun disconnect() {
        teardown()
    }

}
