/*
 * Covers the first start. The launcher gives the home screen, and a new install opens the guide,
 * whose start button signs up. With no network, that sign-up shows an error whose retry ends the
 * guide once the network is back. The guide's pictures are paged with dots marking the page.
 */
package jp.lanlebex.jiriri

import android.app.Dialog
import android.view.View
import android.widget.TextView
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
import org.junit.Assert.assertFalse
import org.robolectric.shadows.ShadowDialog
import testsupport.forgetCardDatabase
import testsupport.resetScreenStatics
import testsupport.startAsNewUser
import testsupport.startedBy
import testsupport.validatedNetwork
import testsupport.waitFor
import org.junit.Assert.assertTrue
import org.junit.Test
import android.widget.LinearLayout
import androidx.core.view.children
import androidx.viewpager.widget.ViewPager
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    // The launcher's servers are stopped, so test classes run in other sandboxes can start their own.
    @After fun stopServer() = AppLauncher.stop()

    @Test
    fun launcherStartsActivityMainWithItsLayout() {
        // With no command, AppLauncher.launch starts the launcher activity.
        val activity = AppLauncher.launch()
        assertTrue(activity is ActivityMain)
        assertEquals(Lifecycle.State.RESUMED, (activity as AppCompatActivity).lifecycle.currentState)
        assertNotNull(activity.findViewById(R.id.fragment_container))
        // The activity's application must be the same object as MyApp.instance.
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
    fun anOfflineStartShowsItsErrorWhoseRetryOnlineFinishesTheGuide() {
        // Unlike startAsNewUser, this does not call validatedNetwork, so the app sees no validated
        // internet and the sign-up fails.
        resetScreenStatics()
        forgetCardDatabase()
        val home = AppLauncher.launch()
        val guide = startedBy<ActivityGuidePager>(home)
        guide.findViewById<View>(R.id.signup)!!.performClick()
        var error: Dialog? = null
        // The predicate itself stores the dialog, keeping it only when it is showing with the エラー
        // title.
        waitFor { error = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it.findViewById<TextView>(R.id.errorTitle)?.text?.toString() == "エラー" }; error != null }
        assertEquals(guide.getString(R.string.error_offline), error!!.findViewById<TextView>(R.id.errorText)!!.text.toString())
        // Validating the network before the retry lets the retried sign-up go through, which
        // closes the dialog and ends the guide.
        validatedNetwork(guide)
        error!!.findViewById<View>(R.id.button2)!!.performClick()
        assertFalse(error!!.isShowing)
        waitFor { guide.isFinishing }
    }

    @Test
    fun theGuidesPagerPagesThroughItsPicturesWithADotMarkingThePage() {
        val guide = startedBy<ActivityGuidePager>(AppLauncher.launch())
        val pager = guide.findViewById<ViewPager>(R.id.pager)!!
        val dots = guide.findViewById<LinearLayout>(R.id.indicatorLayout)!!.children.toList()
        // Three pages, with the first dot selected; setting currentItem to 2 moves the selection
        // to the last dot.
        assertEquals(3, pager.adapter!!.count)
        assertEquals(listOf(true, false, false), dots.map { it.isSelected })
        pager.currentItem = 2
        assertEquals(listOf(false, false, true), dots.map { it.isSelected })
    }
}
