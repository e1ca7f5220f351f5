/*
 * Shows a card's terminal-push screen and then sends it a second push. The test stores a stamp
 * row, starts ActivityTerminalPush for shop card 1011 with a stamp push and dispatches a rank push
 * for the same card through AppMessagingService. It then hands the service's start intent to the
 * running activity through newIntent, as a device would for an activity already in front. The main
 * looper is idled after each step so posted work has run before the checks.
 */
package jp.lanlebex.card.ui.terminalpush

import testsupport.forgetCardDatabase
import android.app.NotificationManager
import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.test.core.app.ApplicationProvider
import app.push.AppMessagingService
import jp.co.dorsario.gcm.terminalpush.PushStampHistory
import jp.lanlebex.card.db.CardDatabase
import jp.lanlebex.jiriri.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The terminal-push screen of a card lists the pushes of that card's shop as they arrive. */
@RunWith(RobolectricTestRunner::class)
class TerminalPushScreenTest {
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()

    @After
    fun tearDown() {
        forgetCardDatabase()
    }

    @Test
    fun aPushForTheCardInFrontIsShownOnItsScreenInsteadOfANotice() {
        // The stamp row carries the serial that the push below names.
        CardDatabase.getInstance(app).openHelper.writableDatabase.insert("stamp", SQLiteDatabase.CONFLICT_REPLACE,
            ContentValues().apply { put("stampSerialId", 501L); put("stampType", 1) })
        // value 3 gives the title checked below.
        val stamps = PushStampHistory().apply { stampSerialId = 501L; shopCardSerialId = 1011L; type = 0L; value = 3L; available = 1L }
        val screen = Robolectric.buildActivity(ActivityTerminalPush::class.java, ActivityTerminalPush.createIntent(app, 1011L, stamps)).setup()
        shadowOf(Looper.getMainLooper()).idle()
        // The list is inside the dialog of the fragment tagged "fragment", not in the activity's
        // own views.
        val dialog = (screen.get().supportFragmentManager.findFragmentByTag("fragment") as DialogFragment).dialog!!
        val list = dialog.findViewById<ViewGroup>(R.id.list)!!
        assertEquals("3スタンプ獲得しました", list.getChildAt(0).findViewById<TextView>(R.id.title)!!.text.toString())

        AppMessagingService.dispatch(app, mapOf("type" to "rank",
            "data" to """{"shopCardSerialId":1011,"rankString1":"Gold","rankString2":"Welcome to Gold"}"""))
        shadowOf(Looper.getMainLooper()).idle()
        // The service started the screen again rather than posting a notice.
        val next = shadowOf(app).nextStartedActivity
        assertEquals(ActivityTerminalPush::class.java.name, next.component!!.className)
        screen.newIntent(next)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(3, list.childCount) // the stamps, a separator, the rank
        assertEquals("Gold", list.getChildAt(2).findViewById<TextView>(R.id.rankMsg1)!!.text.toString())
        // No notification was posted for the rank push.
        assertTrue(shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.isEmpty())
    }
}
