/*
 * Checks that the home screen's settings menu item shows buttons that start the user attribute
 * screen and the account screen, pressing the two buttons one after the other on the same home.
 */
package jp.lanlebex.card.ui.home

import testsupport.unthrottleClicks
import android.os.Looper
import android.view.View
import jp.lanlebex.card.ui.login.ActivityAccount
import jp.lanlebex.card.ui.userattribute.ActivityUserAttribute
import jp.lanlebex.jiriri.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HomeSettingsMenuTest {
    @Before
    fun resetNavigationThrottle() {
        unthrottleClicks()
    }

    @Test
    fun theSettingsOpenTheUsersAttributesAndTheAccount() {
        val home = Robolectric.buildActivity(ActivityMain::class.java).setup().get()
        // The menu click and the idle that follows run the work the click queued on the main
        // looper, so the settings buttons exist before findViewById; otherwise the !! would throw.
        shadowOf(home).clickMenuItem(R.id.menu_home_settings)
        shadowOf(Looper.getMainLooper()).idle()

        home.findViewById<View>(R.id.buttonUserAttribute)!!.performClick()
        // nextStartedActivity removes the intent it returns from the shadow's queue, so the second
        // assertion sees only what the second click started.
        assertEquals(ActivityUserAttribute::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        // The main looper's clock moves on one second between the two clicks, so the second click
        // does not happen at the same clock time as the first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        home.findViewById<View>(R.id.buttonAccount)!!.performClick()
        assertEquals(ActivityAccount::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }
}
