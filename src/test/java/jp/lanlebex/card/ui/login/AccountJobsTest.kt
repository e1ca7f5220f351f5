package jp.lanlebex.card.ui.login

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import app.api.CardVisitResponse
import app.core.AppComponent
import cardserver.CardServer
import jp.lanlebex.card.db.CardDatabase
import jp.lanlebex.card.ui.home.ActivityGuidePager
import jp.lanlebex.card.ui.home.ActivityMain
import jp.lanlebex.card.ui.login.apple.ActAppleSignIn
import jp.lanlebex.jiriri.AppLauncher
import jp.lanlebex.jiriri.MyApp
import jp.lanlebex.jiriri.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testsupport.freshInstall
import testsupport.returnResult
import testsupport.startAsNewUser
import testsupport.startedBy
import testsupport.waitFor

/** The account's backup and its restore on a new install, through each sign-in's stand-in. */
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {
    private val userId get() = AppComponent.zeetleCardManager().userId

    @After
    fun tearDown() = CardServer.stop()

    private fun openAccount(home: ActivityMain): ActivityAccount {
        shadowOf(home).clickMenuItem(R.id.menu_home_settings)
        shadowOf(Looper.getMainLooper()).idle()
        home.findViewById<View>(R.id.buttonAccount)!!.performClick()
        return startedBy(home)
    }

    /** Presses "許可" on the provider's consent screen the host started and hands its answer back. */
    private fun allow(host: Activity) {
        val consent = startedBy<Activity>(host)
        (consent.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as LinearLayout).getChildAt(1).performClick()
        returnResult(host, consent)
    }

    /** A new user keeps the account with a provider on the account screen (through its consent screen, if it has one). */
    private fun backUp(button: Int, kept: Int, consent: Boolean) {
        val account = openAccount(startAsNewUser())
        account.findViewById<View>(button)!!.performClick()
        if (consent) allow(account)
        waitFor { account.findViewById<View>(kept)!!.visibility == View.VISIBLE }
    }

    @Test
    fun aLineBackupBringsTheCardsBackToANewInstall() {
        backUp(R.id.line, R.id.lineRegistered, consent = true)
        CardServer.start().addShop(501, "Cafe Hibari")
        var visited = false
        AppComponent.getInstance().apiClient.sendLinkRequest("action=1&scid=501", 0) { r, _ -> visited = r is CardVisitResponse }
        waitFor { visited }
        val before = userId

        freshInstall()
        val home = AppLauncher.launch()
        val guide = startedBy<ActivityGuidePager>(home)
        guide.findViewById<View>(R.id.signin)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        guide.findViewById<View>(R.id.loginByLine)!!.performClick()
        allow(guide)
        waitFor { guide.isFinishing }
        returnResult(home, guide)
        assertNotEquals(before, userId)
        val dao = CardDatabase.getInstance(MyApp.instance).userCardDao()
        waitFor { runBlocking(Dispatchers.IO) { dao.getDetail(501) } != null }
    }

    @Test
    fun aGoogleBackupIsRestoredOnTheAccountScreenOfANewInstall() {
        backUp(R.id.google, R.id.googleRegistered, consent = false)
        val kept = CardServer.start().oemUserIdOf(userId)
        freshInstall()
        val account = openAccount(startAsNewUser())
        account.findViewById<View>(R.id.restore)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        (account.supportFragmentManager.findFragmentByTag("restore") as DialogFragment).dialog!!
            .findViewById<View>(R.id.loginByGoogle)!!.performClick()
        waitFor { account.isFinishing }
        assertEquals(kept, CardServer.start().oemUserIdOf(userId))
    }

    @Test
    fun facebookKeepsTheAccount() {
        backUp(R.id.facebook, R.id.facebookRegistered, consent = true)
    }

    @Test
    fun aRefusedAppleSignInShowsTheAppsMessage() {
        val account = openAccount(startAsNewUser())
        account.findViewById<View>(R.id.apple)!!.performClick()
        // The user comes back from Apple's sign-in page without signing in.
        val apple = Robolectric.buildActivity(ActAppleSignIn::class.java, shadowOf(account).nextStartedActivity).setup()
        apple.pause().resume()
        returnResult(account, apple.get())
        assertEquals("ログインできませんでした", ShadowToast.getTextOfLatestToast())
        assertEquals(View.INVISIBLE, account.findViewById<View>(R.id.appleRegistered)!!.visibility)
    }
}
