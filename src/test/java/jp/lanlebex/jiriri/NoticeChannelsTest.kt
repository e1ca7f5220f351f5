/*
 * Checks that the notification channels exist as soon as the application has been created.
 */
package jp.lanlebex.jiriri

import android.app.NotificationManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The app's start creates the channels its notices post to. */
@RunWith(RobolectricTestRunner::class)
class NoticeChannelsTest {
    @Test
    fun appStartCreatesTheNoticeChannels() {
        // Robolectric creates the application before the test, so its start has already run by
        // this point.
        val nm = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)!!
        val expected = setOf("message", "nearby", "nearby_service", "bell", "lottery_reminder", "ble_beacon", "terminal_push")
        // Filtering down to the expected ids lets other channels exist as well; only the presence
        // of all seven is checked.
        assertEquals(expected, nm.notificationChannels.map { it.id }.filter { it in expected }.toSet())
        assertEquals("メッセージ", nm.getNotificationChannel("message").name)
    }
}
