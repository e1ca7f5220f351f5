/*
 * Drives ActivityComm under Robolectric against a CardServer that CardSupport.start brings up
 * before each test and tearDown stops after it. Each test builds an intent with one of
 * ActivityComm's factory methods and runs the screen until it finishes. It then reads the result
 * intent's "err" and "shopId" extras and checks what CardSupport.stored holds for card 501. An
 * error dialog shown while a test waits becomes an assertion error that carries the dialog's
 * message. One test opens the unknown card 999 to take the error path on purpose.
 */
package jp.lanlebex.card.ui

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.api.MediaCard
import app.core.AppComponent
import cardserver.CardServer
import jp.lanlebex.card.sdk.data.CardId
import jp.lanlebex.card.sdk.data.CardIdFactory
import jp.lanlebex.card.ui.card.CardSupport.await
import jp.lanlebex.card.ui.card.CardSupport.start
import jp.lanlebex.card.ui.card.CardSupport.stored
import jp.lanlebex.jiriri.MyApp
import jp.lanlebex.jiriri.R
import jp.lanlebex.jiriri.ZErr
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The server-and-progress screen: getting, refreshing and commenting on a card. */
@RunWith(RobolectricTestRunner::class)
class ActivityCommTest {
    @Before
    fun setUp() { start() }

    @After
    fun tearDown() = CardServer.stop()

    /** Runs the screen to its end and gives its result's "err" and "shopId". */
    private fun run(intent: Intent, act: (ActivityComm) -> Unit = {}): Pair<ZErr?, CardId?> {
        // setup() takes the activity through its full start-up, so its work is already running
        // when act is called.
        val comm = Robolectric.buildActivity(ActivityComm::class.java, intent).setup().get()
        act(comm)
        // The block yields null while the screen is still running and true once it is finishing.
        // Callers use await to wait for a non-null value.
        await {
            val d = ShadowDialog.getLatestDialog()
            val shown = d?.findViewById<TextView>(R.id.errorTitle)?.text == "エラー" && d.isShowing
            // Throwing from inside the wait ends a server failure at once with the text the user
            // would see, instead of waiting on a screen that will not finish.
            if (shown) throw AssertionError(d!!.findViewById<TextView>(R.id.errorText)!!.text.toString())
            if (comm.isFinishing) true else null
        }
        val shadow = shadowOf(comm)
        // run requires RESULT_OK. Callers tell failure apart by the "err" extra, not by the result
        // code.
        assertEquals(Activity.RESULT_OK, shadow.resultCode)
        return shadow.resultIntent.getParcelableExtra<ZErr>("err") to shadow.resultIntent.getParcelableExtra<CardId>("shopId")
    }

    private fun open(): CardId {
        // Opens card 501 from its master id with null as the last argument, and returns the full
        // id the screen hands back.
        val (err, shopId) = run(ActivityComm.createIntent(MyApp.instance, CardIdFactory.createMasterId(0, 501), 53, null))
        assertNull(err)
        return shopId!!
    }

    @Test
    fun openingACardFromASourceStoresItAndGivesItsId() {
        val shopId = open()
        // Card 501 is the one the test server knows as "Cafe Hibari". The stored card's serial
        // must be the serial in the returned id.
        assertEquals(501, shopId.shopId)
        assertEquals(shopId.serialId, stored(501)!!.shopCardSerialId)
        assertEquals("Cafe Hibari", stored(501)!!.name)
    }

    @Test
    fun openingACardByItsGiftIdStoresIt() {
        // A card the server keeps for the user that the app does not hold yet.
        val r = AppComponent.get().apiClient().requestShopCard(CardIdFactory.createMasterId(0, 501), 66)
        // The request goes straight through the API client, so the server now holds a serial for
        // card 501 while local storage stays empty, as the next assertion checks.
        val serial = (r.request as MediaCard).shopCard.shopCardSerialId
        assertNull(stored(501))
        // This time the screen gets a full id built from that serial, and the same serial as the
        // last argument.
        val (err, shopId) = run(ActivityComm.createIntent(MyApp.instance, CardIdFactory.create(0, serial), 66, serial))
        assertNull(err)
        assertEquals(serial, shopId!!.serialId)
        assertNotNull(stored(501))
    }

    @Test
    fun refreshingACardStoresWhatTheServerHasNow() {
        val id = open()
        // Commented on elsewhere: only the server has it.
        assertNull(AppComponent.get().apiClient().requestRegisterRate(id, 4, "elsewhere", 0, 0).error)
        // The one-argument createIntent only refreshes an existing card. Its stored comment must
        // now be the server's "elsewhere".
        val (err, _) = run(ActivityComm.createIntent(MyApp.instance, id))
        assertNull(err)
        assertEquals("elsewhere", stored(501)!!.comment)
    }

    @Test
    fun aCommentIsSentAndKept() {
        val id = open()
        // act runs right after setup and before run's wait loop, so the comment dialog is filled
        // in and confirmed while the screen is still open.
        val (err, _) = run(ActivityComm.createCardIntent(MyApp.instance, id)) {
            val dialog = await { ShadowDialog.getLatestDialog() as? AlertDialog }
            val edit = await { findEdit(dialog) }
            edit.setText("また来ます")
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        }
        assertNull(err)
        assertEquals("また来ます", stored(501)!!.comment)
    }

    @Test
    fun aCommentTypedWhileTheScreenTurnsIsSent() {
        val id = open()
        val comm = Robolectric.buildActivity(ActivityComm::class.java, ActivityComm.createCardIntent(MyApp.instance, id)).setup()
        val dialog = await { ShadowDialog.getLatestDialog() as? AlertDialog }
        val turned = Configuration(comm.get().resources.configuration)
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE
        // Swaps width and height. also reads the old height before its block sets the height to
        // the old width. For example, 360x640 becomes 640x360.
        turned.screenWidthDp = turned.screenHeightDp.also { turned.screenHeightDp = turned.screenWidthDp }
        // The dialog captured before the change is still the one used afterwards, so the test
        // passes only if text typed there after the turn still reaches the server.
        comm.configurationChange(turned)
        await { findEdit(dialog) }.setText("また来ます")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        await { if (comm.get().isFinishing) true else null }
        assertEquals("また来ます", stored(501)!!.comment)
    }

    /**
     * Searches the dialog's view tree breadth-first: removeFirst combined with add at the end
     * makes the deque a queue. Returning null when no EditText exists yet lets await try again.
     */
    private fun findEdit(d: AlertDialog): EditText? {
        val root = d.window!!.decorView as android.view.ViewGroup
        val stack = ArrayDeque<android.view.View>(listOf(root))
        while (stack.isNotEmpty()) {
            val v = stack.removeFirst()
            if (v is EditText) return v
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) stack.add(v.getChildAt(i))
        }
        return null
    }

    @Test
    fun aServerErrorShowsItsMessage() {
        // Card 999 is unknown to the test server, so the screen must fail with error code 104.
        val comm = Robolectric.buildActivity(ActivityComm::class.java,
            ActivityComm.createIntent(MyApp.instance, CardIdFactory.createMasterId(0, 999), 53, null)).setup().get()
        val dialog = await { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.findViewById<TextView>(R.id.errorTitle)?.text == "エラー" } }
        // The "err" extra is already set on the result while the error dialog is still showing.
        val err = shadowOf(comm).resultIntent.getParcelableExtra<ZErr>("err")!!
        assertEquals(104, err.errorCode)
        assertEquals(err.getMessage(comm), dialog.findViewById<TextView>(R.id.errorText)!!.text.toString())
        // Closing the error closes the screen.
        dialog.findViewById<TextView>(R.id.button1)!!.performClick()
        assertEquals(true, comm.isFinishing)
    }
}
