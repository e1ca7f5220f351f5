/*
 * Opens ActivityConfig, clicks the alarm row and idles a second so the hour dialog shows. It then
 * clicks an item in the dialog's list and checks the saved hour, the shown value and the screen
 * title.
 */
package jp.lanlebex.card.ui.config

import testsupport.unthrottleClicks
import android.app.Dialog
import android.os.Looper
import android.widget.ListView
import android.widget.TextView
import jp.lanlebex.card.alarm.AlarmSettings
import jp.lanlebex.jiriri.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.concurrent.TimeUnit

/** The calendar's notification hour, chosen from the settings screen's hour list. */
@RunWith(RobolectricTestRunner::class)
class CalendarNotifyHourTest {

    @Test
    fun choosingAnHourSavesAndShowsIt() {
        unthrottleClicks()
        val intent = ActivityConfig.createIntent(org.robolectric.RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(ActivityConfig::class.java, intent).setup().get()
        activity.findViewById<android.view.View>(R.id.alarm)!!.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)

        val dialog: Dialog = ShadowDialog.getLatestDialog()
        val list = dialog.findViewById<ListView>(R.id.listViewChoice)
        // Makes the shadow list create its item views without a layout pass, so the click can
        // reach position 7.
        shadowOf(list).populateItems()
        // Position 7 is expected to save hour 7 and to show as the 7-hour label.
        shadowOf(list).performItemClick(7)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(7, AlarmSettings.getNotifyHour(activity))
        assertEquals("7時", activity.findViewById<TextView>(R.id.alarmValue)!!.text.toString())
        assertEquals(activity.getString(R.string.title_calendar_config), activity.title.toString())
    }
}
