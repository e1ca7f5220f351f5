/*
 * Starts a new install from the launcher and walks the guide, the home screen and the screens one
 * to three touches away, on a 360 by 740 dp phone with native graphics. Taps are real MotionEvents
 * at each control's middle, dispatched through the window that holds the control. After each step,
 * assertUsable walks the visible view tree of an activity and of its showing dialog fragments. It
 * collects every control or text that has no size, lies off the window outside a scrolling view,
 * or is covered at its middle by an unrelated clickable view. Both helpers first let the main
 * looper run for a second, so layout and queued work finish before positions are read.
 */
package jp.lanlebex.card.ui.home

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.HorizontalScrollView
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import jp.lanlebex.jiriri.AppLauncher
import jp.lanlebex.jiriri.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testsupport.forgetCardDatabase
import testsupport.resetScreenStatics
import testsupport.returnResult
import testsupport.startedBy
import testsupport.unthrottleClicks
import testsupport.validatedNetwork
import testsupport.waitFor
import java.time.Duration

/** The screens within three touches of the start, drawn on a phone of 360 by 740 dp, reached by touches. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
class PhoneScreenTest {
    @Test
    fun everyControlWithinThreeTouchesOfTheStartHasRoomOnTheScreenAndTakesATouch() {
        resetScreenStatics()
        forgetCardDatabase()
        validatedNetwork(RuntimeEnvironment.getApplication())
        val home = AppLauncher.launch() as ActivityMain
        val toGuide = shadowOf(home).nextStartedActivity
        // The guide intent builds two guide instances: this one goes down the sign-in path and is
        // only checked, and the second below does the sign-up.
        val restoring = Robolectric.buildActivity(ActivityGuidePager::class.java, toGuide).setup().get()
        touch(restoring, R.id.signin)
        assertUsable(restoring)

        val guide = Robolectric.buildActivity(ActivityGuidePager::class.java, toGuide).setup().get()
        assertUsable(guide)
        touch(guide, R.id.signup)
        waitFor { guide.isFinishing }
        // Once the guide finishes, its result goes back to the home, which then carries on past
        // the guide.
        returnResult(home, guide)
        assertUsable(home)

        touch(home, R.id.lotteriesButton)
        // startedBy pops the screen the last touch started, so each check below looks at a new
        // screen.
        assertUsable(startedBy(home))
        touch(home, R.id.noCardAddButton)
        val menuHost = startedBy<ActivityAddCardMenu>(home)
        settle()
        val menu = menuHost.supportFragmentManager.findFragmentByTag("addCardMenu") as DiagFragAddCardMenu
        assertUsable(menuHost)
        // The menu's button lives in the dialog's own window, so its tap is dispatched through the
        // dialog, not the activity.
        touch(menu.binding.touchButton, menu.requireDialog()::dispatchTouchEvent)
        returnResult(home, menuHost)
        assertUsable(startedBy(home))

        // These items start other activities, checked as they open; the tab items below stay
        // inside the home, so the home itself is checked.
        for (screen in listOf(R.id.menu_home_map, R.id.menu_home_create_card, R.id.menu_home_calendar)) {
            shadowOf(home).clickMenuItem(screen)
            assertUsable(startedBy(home))
        }
        for (tab in listOf(R.id.menu_home_search, R.id.menu_home_messages, R.id.menu_home_send, R.id.menu_home_settings)) {
            shadowOf(home).clickMenuItem(tab)
            assertUsable(home)
        }
    }

    private fun touch(screen: Activity, id: Int) {
        settle()
        touch(screen.findViewById(id)!!, screen::dispatchTouchEvent)
    }

    /** A tap on [target]'s middle, as a finger gives it: down and up through its window's [dispatch]. */
    private fun touch(target: View, dispatch: (MotionEvent) -> Boolean) {
        // getLocationInWindow gives window coordinates, matching the window that dispatches the
        // event; a 200x48 view at (40, 100) is tapped at (140, 124).
        val at = IntArray(2).also(target::getLocationInWindow)
        val x = at[0] + target.width / 2f
        val y = at[1] + target.height / 2f
        val time = SystemClock.uptimeMillis()
        unthrottleClicks()
        dispatch(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        // The up comes 50 ms after the down at the same point, so the pair reads as one tap, not a
        // long press or a drag.
        dispatch(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
        settle()
    }

    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /** [screen]'s window and those of the dialogs it shows. */
    private fun assertUsable(screen: Activity) {
        settle()
        assertUsable(screen.window.decorView)
        // Only DialogFragments in the support fragment manager are visited; one whose dialog is
        // null or not showing is skipped.
        for (dialog in (screen as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<DialogFragment>()) {
            dialog.dialog?.takeIf { it.isShowing }?.let { assertUsable(it.window!!.decorView) }
        }
    }

    /**
     * Each shown control (a clickable view) and each shown text of [root]'s window has room, lies on the screen
     * (or in a view that scrolls it there) and is the first to take a touch at its middle.
     */
    private fun assertUsable(root: View) {
        val faults = mutableListOf<String>()
        fun visit(v: View, scrolled: Boolean) {
            // A view that is not VISIBLE is skipped along with its whole subtree.
            if (v.visibility != View.VISIBLE) return
            // A TextView counts as text only when its text is not empty; empty labels are not
            // checked.
            val text = (v as? TextView)?.text?.isNotEmpty() == true
            if (v.isClickable || text) {
                val at = IntArray(2).also(v::getLocationInWindow)
                val name = describe(v)
                // The checks are chained with else-if, so each view reports at most one fault, the
                // size fault taking precedence.
                if (v.width == 0 || v.height == 0) faults += "$name is ${v.width}x${v.height} px"
                else if (!scrolled && (at[0] < 0 || at[1] < 0 || at[0] + v.width > root.width || at[1] + v.height > root.height)) faults += "$name is off the screen"
                else if (v.isClickable && !scrolled && v.javaClass != View::class.java) { // a plain view catches touches around controls
                    // The middle of v is hit-tested against the whole window; a 100x40 view at (0,
                    // 60) is probed at (50, 80).
                    val hit = topmostClickable(root, at[0] + v.width / 2, at[1] + v.height / 2)
                    // A hit on v's ancestor or descendant is allowed, such as a clickable child
                    // inside a clickable row.
                    if (hit != null && hit !== v && !within(hit, v) && !within(v, hit)) faults += "$name is under ${describe(hit)}"
                }
            }
            // Once a scrolling container is passed, every descendant counts as scrolled, so
            // off-screen and cover checks stop for it.
            val scrolls = scrolled || v is ScrollView || v is NestedScrollView || v is HorizontalScrollView || v is RecyclerView ||
                v is ViewPager || v is AbsListView
            if (v is ViewGroup) for (i in 0 until v.childCount) visit(v.getChildAt(i), scrolls)
        }
        visit(root, false)
        // Comparing with an empty list makes a failure print every fault gathered.
        assertEquals(emptyList<String>(), faults)
    }

    private fun topmostClickable(v: View, x: Int, y: Int): View? {
        if (v.visibility != View.VISIBLE) return null
        val at = IntArray(2).also(v::getLocationInWindow)
        if (x < at[0] || y < at[1] || x >= at[0] + v.width || y >= at[1] + v.height) return null
        // Children are tried from last to first, since later children draw on top. A child with no
        // clickable view at the point returns null and lets lower siblings and v itself be tried.
        if (v is ViewGroup) for (i in v.childCount - 1 downTo 0) topmostClickable(v.getChildAt(i), x, y)?.let { return it }
        return v.takeIf { it.isClickable }
    }

    /**
     * The walk starts at inner's parent, so a view is never within itself.
     */
    private fun within(inner: View, outer: View): Boolean = generateSequence(inner.parent) { it.parent }.any { it === outer }

    /**
     * Views with no id have a non-positive id and are named by class and text only.
     */
    private fun describe(v: View): String =
        v.javaClass.simpleName + (if (v.id > 0) " " + v.resources.getResourceEntryName(v.id) else "") +
            ((v as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: "")
}
