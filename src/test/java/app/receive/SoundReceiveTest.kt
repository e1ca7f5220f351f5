package app.receive

import testsupport.validatedNetwork
import android.Manifest
import android.os.Looper
import android.widget.TextView
import app.api.SoundDataPlayer
import app.api.SstException
import app.core.AppComponent
import cardserver.CardServer
import jp.co.dorsario.exchange.ViewReceiveHistory
import jp.lanlebex.card.db.provider.ReceiveHistoryProvider
import jp.lanlebex.jiriri.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/** A shop's touch sound heard by the receive screen's SoundReceiver: the shop's card is saved and listed in the receive history. */
@RunWith(RobolectricTestRunner::class)
class SoundReceiveTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @After fun stop() = CardServer.stop()

    private fun idleUntil(what: () -> String = { "" }, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
        assertTrue(what(), done())
    }

    @Test
    fun aShopsSoundSavesItsCardIntoTheReceiveHistory() {
        val cards = CardServer.start()
        // The database outlives a test in this process; a card another test stored may share this card's serial id.
        kotlinx.coroutines.runBlocking(Dispatchers.IO) { jp.lanlebex.card.db.CardDatabase.getInstance(app).clearAllTables() }
        cards.addShop(5, "Cafe")
        // The shop's service (format 2: a touch link whose query the sound carries).
        cards.serviceInfo.putService(2, 9, "touch", "${CardServer.BASE}/card/touch.do?", null)
        validatedNetwork(app)
        var signedIn: Result<SstException?>? = null
        GlobalScope.launch(Dispatchers.Main) { signedIn = runCatching { AppComponent.zeetleCardManager().fetchCards() } }
        idleUntil { signedIn != null }
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)

        val states = ArrayList<SoundReceiver.ReceiveState>()
        val receiver = SoundReceiver.create(app)
        receiver.setListener(object : SoundReceiver.ReceiveListener {
            override fun onStateChanged(state: SoundReceiver.ReceiveState) { states.add(state) }
            override fun onVolume(value: Float) {}
        })
        receiver.start(false)
        idleUntil { SoundReceiver.ReceiveState.STATE_LISTENING in states }
        val suffix = "scid=5".toByteArray()
        SoundDataPlayer.play(byteArrayOf(2, 9, 0, 0, suffix.size.toByte(), 0) + suffix)
        idleUntil({ "$states ${receiver.error?.type}" }) { SoundReceiver.ReceiveState.STATE_RECEIVE_DONE in states }

        val item = receiver.results.single() as CardItem
        assertEquals(5, item.shopCard.cardId)
        val rows = app.contentResolver.query(ReceiveHistoryProvider.ReceiveHistoryColumns.CONTENT_URI,
            null, "type = 10", null, null)!!
        rows.use {
            assertEquals(1, it.count)
            it.moveToFirst()
            val row = ViewReceiveHistory(app)
            row.setData(it, false, null)
            assertEquals("Cafe", row.findViewById<TextView>(R.id.name)!!.text.toString())
        }
    }
}
