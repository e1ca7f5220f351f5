/*
 * Exercises two overflow-menu actions on a card the app holds, against the in-process CardServer.
 * Setup starts the server and the signed-in user through CardSupport.start. It then runs
 * ActivityComm on the master id for shop 501 until the activity finishes, and keeps the card id
 * returned under "shopId". Each test then rates or deletes that card. It checks the stored row
 * through CardSupport.stored and, for deletion, also the server's own record.
 */
package jp.lanlebex.card.ui.card

import android.widget.Button
import android.widget.EditText
import android.widget.RatingBar
import androidx.appcompat.app.AlertDialog
import app.core.AppComponent
import cardserver.CardServer
import jp.lanlebex.card.sdk.data.CardId
import jp.lanlebex.card.sdk.data.CardIdFactory
import jp.lanlebex.card.ui.ActivityComm
import jp.lanlebex.card.ui.card.CardSupport.await
import jp.lanlebex.card.ui.card.CardSupport.start
import jp.lanlebex.card.ui.card.CardSupport.stored
import jp.lanlebex.card.ui.dialog.ActivityDialogCommon
import jp.lanlebex.card.ui.rate.ActivityRate
import jp.lanlebex.jiriri.MyApp
import jp.lanlebex.jiriri.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The overflow menu's screens on a card the app holds: rating it and deleting it. */
@RunWith(RobolectricTestRunner::class)
class CardActionsTest {
    private lateinit var cardId: CardId

    @Before
    fun setUp() {
        start()
        val comm = Robolectric.buildActivity(ActivityComm::class.java,
            ActivityComm.createIntent(MyApp.instance, CardIdFactory.createMasterId(0, 501), 53, null)).setup().get()
        // ActivityComm's work completes asynchronously; await keeps idling the main looper until
        // the activity finishes, and throws after ten seconds.
        await { if (comm.isFinishing) true else null }
        // The non-null assertion makes setup fail when the result intent carries no card id.
        cardId = shadowOf(comm).resultIntent.getParcelableExtra("shopId")!!
    }

    /**
     * Stops the server started in setUp after every test.
     */
    @After
    fun tearDown() = CardServer.stop()

    @Test
    fun aRatingIsSentAndKept() {
        val rate = Robolectric.buildActivity(ActivityRate::class.java, ActivityRate.createIntent(MyApp.instance, cardId)).setup().get()
        rate.findViewById<RatingBar>(R.id.rating)!!.rating = 4f
        rate.findViewById<EditText>(R.id.comment)!!.setText("静かでよい")
        rate.findViewById<Button>(R.id.send)!!.performClick()
        // Waiting for the rating screen to finish means the stored row is read only after the
        // send's work has run on the main looper.
        await { if (rate.isFinishing) true else null }
        // The bar's 4f comes back as the integer 4 in the stored row's myRate.
        assertEquals(4, stored(501)!!.myRate)
        assertEquals("静かでよい", stored(501)!!.comment)
    }

    @Test
    fun deletingRemovesTheCardHereAndOnTheServer() {
        val frag = DiagFragShopDelete.newInstance("Cafe Hibari", cardId, 0)
        // A plain AppCompatActivity serves only as the context for ActivityDialogCommon's intent,
        // which hosts the delete dialog fragment.
        val host = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity::class.java).setup().get()
        val common = Robolectric.buildActivity(ActivityDialogCommon::class.java, ActivityDialogCommon.createIntent(host, frag)).setup().get()
        // The confirmation dialog is shown asynchronously, so await polls until the latest dialog
        // is an AlertDialog.
        val ask = await { ShadowDialog.getLatestDialog() as? AlertDialog }
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        await { if (common.isFinishing) true else null }
        assertNull(stored(501))
        // Deletion is checked on both sides: the local row is gone, and the server reports no card
        // for this user and shop.
        assertNull(CardServer.start().cardOf(AppComponent.get().userId, 501))
    }
}
