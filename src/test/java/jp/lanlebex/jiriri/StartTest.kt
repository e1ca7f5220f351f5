package jp.lanlebex.jiriri

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import jp.lanlebex.card.ui.home.ActivityMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.After
import org.junit.Assert.assertNull
import app.api.AuthSessionImpl
import jp.lanlebex.card.ui.home.ActivityGuidePager
import org.robolectric.Shadows.shadowOf
import testsupport.startAsNewUser
import org.junit.Assert.assertTrue
import org.junit.Test
import android.widget.LinearLayout
import androidx.core.view.children
import androidx.viewpager.widget.ViewPager
import testsupport.startedBy
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    // The launcher's servers are stopped, so test classes run in other sandboxes can start their own.
    @After fun stopServer() = AppLauncher.stop()

    @Test
    fun launcherStartsActivityMainWithItsLayout() {
        val activity = AppLauncher.launch()
        assertTrue(activity is ActivityMain)
        assertEquals(Lifecycle.State.RESUMED, (activity as AppCompatActivity).lifecycle.currentState)
        assertNotNull(activity.findViewById(R.id.fragment_container))
        assertSame(activity.application, MyApp.instance)
    }

    @Test
    fun aNewInstallGoesThroughTheGuideWhoseStartSignsUp() {
        val home = startAsNewUser()
        assertTrue(ActivityGuidePager.isGuideFinished(home))
        assertTrue(AuthSessionImpl.getInstance(home).isLoggedIn)
        // The next start goes straight to the home.
        assertNull(shadowOf(AppLauncher.launch()).nextStartedActivity)
    }

    @Test
    fun theGuidesPagerPagesThroughItsPicturesWithADotMarkingThePage() {
        val guide = startedBy<ActivityGuidePager>(AppLauncher.launch())
        val pager = guide.findViewById<ViewPager>(R.id.pager)!!
        val dots = guide.findViewById<LinearLayout>(R.id.indicatorLayout)!!.children.toList()
        assertEquals(3, pager.adapter!!.count)
        assertEquals(listOf(true, false, false), dots.map { it.isSelected })
        pager.currentItem = 2
        assertEquals(listOf(false, false, true), dots.map { it.isSelected })
    }
}
