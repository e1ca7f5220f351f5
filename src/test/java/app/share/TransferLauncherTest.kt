package app.share

import testsupport.validatedNetwork
import android.os.Handler
import android.os.Looper
import android.widget.TextView
import app.api.MatchingController2
import app.api.MatchingSuccess2
import app.api.SharedSstManager
import app.api.SstException
import app.core.AppComponent
import app.serviceinfo.ServiceInfoStoreFactory
import app.sst.protocol.SstRequestPayload
import cardserver.CardServer
import jp.co.dorsario.exchange.TransferActivity
import jp.co.dorsario.sst.SstListener
import jp.co.dorsario.sst.data.SstMatchingData
import jp.co.evvofen.sstaudio.AudioException
import jp.lanlebex.jiriri.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import matchingserver.MatchingServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/** A text sent from the app's share: its sending screen plays the sound, a nearby phone joins and gets the text. */
@RunWith(RobolectricTestRunner::class)
class TransferLauncherTest {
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
        CardServer.stop()
    }

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
        assertTrue(done())
    }

    @Test
    fun aSharedTextReachesTheNearbyPhone() {
        val cards = CardServer.start()
        for (stage in 4..5) cards.serviceInfo.putService(1, stage, "stage $stage", null, server.baseUrl)
        validatedNetwork(app)
        ServiceInfoStoreFactory.getStore(app).clear() // another test in this JVM may have refreshed the store today
        var signedIn: Result<SstException?>? = null
        GlobalScope.launch(Dispatchers.Main) { signedIn = runCatching { AppComponent.zeetleCardManager().fetchCards() } }
        idleUntil { signedIn != null }
        SharedSstManager.getInstance(app).addListener(ear)

        TransferLauncher.sendText(app, "Hello by sound", false)
        val screen = Robolectric.buildActivity(TransferActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        idleUntil { heard.isNotEmpty() }

        val data = heard.single() as SstMatchingData
        val result = MatchingController2().connect(data, ServiceInfoStoreFactory.getStore(app).findServiceInfo(1, data.id),
            app, Handler(Looper.getMainLooper()))
        idleUntil { result.isCompleted }
        assertEquals("Hello by sound", (result.getCompleted() as MatchingSuccess2).matchingDataList.single().data)
        val state = screen.findViewById<TextView>(R.id.transfer_state)!!
        idleUntil { state.text.toString() == "STATE_DONE" }
    }
}
