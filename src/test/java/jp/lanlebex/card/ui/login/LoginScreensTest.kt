/*
 * Opens the attribute screen from the home's settings tab as a new user and answers its dialog:
 * the location switch off, gender male, then OK. The activity must report RESULT_OK. The test then
 * polls UserAttributeUploader.syncAttributes until the profile it returns carries a gender, and
 * checks both the gender and the location flag.
 */
package jp.lanlebex.card.ui.login

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.DialogFragment
import app.coupon2.UserAttributeUploader
import app.model.Profile
import cardserver.CardServer
import jp.lanlebex.card.ui.userattribute.ActivityUserAttribute
import jp.lanlebex.jiriri.MyApp
import jp.lanlebex.jiriri.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.startAsNewUser
import testsupport.startedBy
import testsupport.waitFor

/** The settings tab's attribute screen: the answers reach the server through WorkManager. */
@RunWith(RobolectricTestRunner::class)
class LoginScreensTest {
    private val app = MyApp.instance

    @After
    fun tearDown() = CardServer.stop()

    @Test
    fun attributeAnswersAreSavedToTheServer() {
        val home = startAsNewUser()
        shadowOf(home).clickMenuItem(R.id.menu_home_settings)
        shadowOf(Looper.getMainLooper()).idle()
        home.findViewById<View>(R.id.buttonUserAttribute)!!.performClick()
        val host = startedBy<ActivityUserAttribute>(home)
        val dialog = host.supportFragmentManager.findFragmentByTag("attribute") as DialogFragment
        // The dialog's content must be visible before its views are searched.
        waitFor { dialog.view?.findViewById<View>(R.id.content)?.visibility == View.VISIBLE }
        // The location switch off, then the gender option male (the switch's choice kept), then OK.
        ArrayList<View>().also { dialog.requireView().findViewsWithText(it, app.getString(R.string.attribute_location), View.FIND_VIEWS_WITH_TEXT) }.single().performClick()
        val male = ArrayList<View>().also { dialog.requireView().findViewsWithText(it, app.getString(R.string.attribute_male), View.FIND_VIEWS_WITH_TEXT) }
        (male.single().parent as View).performClick()
        // The looper is idled so the selection has been handled before OK is pressed.
        shadowOf(Looper.getMainLooper()).idle()
        dialog.requireView().findViewById<Button>(R.id.okButton)!!.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(host).resultCode)

        var saved: Profile? = null
        // takeIf drops a profile without a gender, so a sync that returns before the answers
        // arrive keeps the loop polling.
        waitFor { saved = runBlocking { UserAttributeUploader(app).syncAttributes() }.first?.takeIf { it.gender != null }; saved != null }
        assertEquals(Profile.Gender.MALE, saved!!.gender)
        assertEquals(Profile.LocationFlag.DENY, saved!!.locationFlag)
    }
}
