/*
 * Opens the add-card menu from the home's toolbar item, picks its search choice and passes the
 * menu's result back to the home. The home must then show FragHomeSearchTab under the tag homeTab,
 * with a RecyclerView. Robolectric only records the start, so the test builds ActivityAddCardMenu
 * from the recorded intent and relays the result with receiveResult.
 */
package jp.lanlebex.card.ui.home

import testsupport.unthrottleClicks
import android.app.Activity
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import jp.lanlebex.jiriri.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AddCardMenuTest {
    @Before
    fun resetNavigationThrottle() {
        unthrottleClicks()
    }

    @Test
    fun choosingSearchInTheAddCardMenuOpensTheSearchTab() {
        val home = Robolectric.buildActivity(ActivityMain::class.java).setup().get()
        shadowOf(home).clickMenuItem(R.id.menu_home_add_card)
        // The ForResult variant keeps the request intent that receiveResult needs below.
        val toMenu = shadowOf(home).nextStartedActivityForResult
        assertEquals(ActivityAddCardMenu::class.java.name, toMenu.intent.component!!.className)

        val menuHost = Robolectric.buildActivity(ActivityAddCardMenu::class.java, toMenu.intent).setup().get()
        // Idling lets the menu's dialog fragment attach, so it can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle()
        val menu = menuHost.supportFragmentManager.findFragmentByTag("addCardMenu") as DiagFragAddCardMenu
        menu.binding.searchButton.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(menuHost).resultCode)

        shadowOf(home).receiveResult(toMenu.intent, shadowOf(menuHost).resultCode, shadowOf(menuHost).resultIntent)
        // Idling again runs the home's tab switch before the checks.
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(home.supportFragmentManager.findFragmentByTag("homeTab") as? FragHomeSearchTab)
        assertNotNull(home.findViewById<RecyclerView>(R.id.recyclerView))
    }
}
