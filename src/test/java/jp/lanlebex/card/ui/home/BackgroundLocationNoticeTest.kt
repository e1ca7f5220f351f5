/*
 * Starts two home activities in one test with fine location granted. The first must add the
 * fragment tagged backgroundLocation and the second must not, so whatever records the notice as
 * shown outlives the first activity.
 */
package jp.lanlebex.card.ui.home

import android.Manifest
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BackgroundLocationNoticeTest {
    @Test
    fun theHomeShowsTheBackgroundLocationNoticeOnce() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val first = Robolectric.buildActivity(ActivityMain::class.java).setup().get()
        assertNotNull(first.supportFragmentManager.findFragmentByTag("backgroundLocation"))
        // A second start in the same test, after the first one showed the notice.
        val second = Robolectric.buildActivity(ActivityMain::class.java).setup().get()
        assertNull(second.supportFragmentManager.findFragmentByTag("backgroundLocation"))
    }
}
