package jp.lanlebex.card.ui.login

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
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
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testsupport.freshInstall
import testsupport.newToken
import testsupport.returnResult
import testsupport.startAsNewUser
import testsupport.startedBy
import testsupport.waitFor

/** The account's backup and its restore on a new install, through each sign-in's stand-in and the app's own ID. */
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {
    private val userId get() = AppComponent.zeetleCardManager().userId

    @After
    fun tearDown() = CardServer.stop()

    private fun openAccount(home: ActivityMain): ActivityAccount {
        shadowOf(home).clickMenuItem(R.id.menu_home_settings)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(home.findViewById<View>(R.id.buttonHowTo)!!.isShown) // nothing names a page for it
        home.findViewById<View>(R.id.buttonAccount)!!.performClick()
        return startedBy(home)
    }

    /** Presses "許可" on the provider's consent screen the host started and hands its answer back. */
    private fun allow(host: Activity) {
        val consent = startedBy<Activity>(host)
        (consent.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as LinearLayout).getChildAt(1).performClick()
        returnResult(host, consent)
    }

    /** A new user keeps the account with a provider on the account screen (through its consent screen, if it has one, or the dialog [answer] fills). */
    private fun backUp(button: Int, kept: Int, consent: Boolean, answer: () -> Unit = {}): ActivityAccount {
        val account = openAccount(startAsNewUser())
        account.findViewById<View>(button)!!.performClick()
        if (consent) allow(account)
        answer()
        waitFor { account.findViewById<View>(kept)!!.visibility == View.VISIBLE }
        return account
    }

    /** The provider's button pressed again on the [account] screen: the backup is dropped (the server's list no longer has it). */
    private fun dropped(account: ActivityAccount, button: Int, kept: Int) {
        account.findViewById<View>(button)!!.performClick()
        waitFor { account.findViewById<View>(kept)!!.visibility == View.INVISIBLE }
    }

    /** The user's card of a shop, then a new install whose guide signs in with [signIn]: the account and its card come back. */
    private fun aNewInstallGetsTheCardsBack(signIn: (ActivityGuidePager) -> Unit) {
        CardServer.start().addShop(501, "Cafe Hibari")
        var visited = false
        AppComponent.getInstance().apiClient.sendLinkRequest("action=1&scid=501", 0) { r, _ -> visited = r is CardVisitResponse }
        waitFor { visited }
        val account = CardServer.start().oemUserIdOf(userId)

        freshInstall()
        newToken("token-of-the-new-install")
        val home = AppLauncher.launch()
        val guide = startedBy<ActivityGuidePager>(home)
        guide.findViewById<View>(R.id.signin)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        signIn(guide)
        waitFor { guide.isFinishing }
        returnResult(home, guide)
        // The new install's user id (an earlier test's id may come again from this test's server) has the account.
        assertEquals(account!!, CardServer.start().oemUserIdOf(userId))
        // The token the push service gave the new install is the signed-in user's.
        waitFor { CardServer.start().pushIdOf(userId) == "token-of-the-new-install" }
        val dao = CardDatabase.getInstance(MyApp.instance).userCardDao()
        waitFor { runBlocking(Dispatchers.IO) { dao.getDetail(501) } != null }
    }

    private fun edits(v: View): List<EditText> =
        if (v is EditText) listOf(v) else if (v is ViewGroup) (0 until v.childCount).flatMap { edits(v.getChildAt(it)) } else emptyList()

    /** Fills the ID and password dialog in front and presses its OK. */
    private fun enterPassword(name: String, password: String) {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val (nameField, passwordField) = edits(dialog.window!!.decorView)
        nameField.setText(name)
        passwordField.setText(password)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    }

    @Test
    fun aLineBackupBringsTheCardsBackToANewInstall() {
        backUp(R.id.line, R.id.lineRegistered, consent = true)
        aNewInstallGetsTheCardsBack { guide ->
            guide.findViewById<View>(R.id.loginByLine)!!.performClick()
            allow(guide)
        }
    }

    @Test
    fun anIdMadeOnTheAccountScreenSignsANewInstallInWithTheCards() {
        backUp(R.id.zeetle, R.id.zeetleRegistered, consent = false) { enterPassword("hibari", "pass1") }
        aNewInstallGetsTheCardsBack { guide ->
            // A wrong password first: the app's refusal, closed, and the sign-in tried again.
            guide.findViewById<View>(R.id.loginByZeetle)!!.performClick()
            enterPassword("hibari", "wrong")
            waitFor { ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.errorText)?.text?.toString() == guide.getString(R.string.error_server_REASON_USER_NOT_FOUND) }
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.button1)!!.performClick()
            assertFalse(ShadowDialog.getLatestDialog().isShowing)
            guide.findViewById<View>(R.id.loginByZeetle)!!.performClick()
            enterPassword("hibari", "pass1")
        }
    }

    /** A new install's account screen restores the kept account with the restore dialog's [choice] (then [answer]). */
    private fun restoreOnANewInstall(choice: Int, answer: () -> Unit = {}) {
        val kept = CardServer.start().oemUserIdOf(userId)
        freshInstall()
        val account = openAccount(startAsNewUser())
        account.findViewById<View>(R.id.restore)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        (account.supportFragmentManager.findFragmentByTag("restore") as DialogFragment).dialog!!
            .findViewById<View>(choice)!!.performClick()
        answer()
        waitFor { account.isFinishing }
        assertEquals(kept, CardServer.start().oemUserIdOf(userId))
    }

    @Test
    fun aGoogleBackupIsRestoredOnTheAccountScreenOfANewInstall() {
        backUp(R.id.google, R.id.googleRegistered, consent = false)
        restoreOnANewInstall(R.id.loginByGoogle)
    }

    @Test
    fun anIdIsRestoredOnTheAccountScreenOfANewInstall() {
        backUp(R.id.zeetle, R.id.zeetleRegistered, consent = false) { enterPassword("hibari", "pass1") }
        restoreOnANewInstall(R.id.zeetle) { enterPassword("hibari", "pass1") }
    }

    @Test
    fun facebookKeepsTheAccountTillItsButtonDropsIt() {
        dropped(backUp(R.id.facebook, R.id.facebookRegistered, consent = true), R.id.facebook, R.id.facebookRegistered)
    }

    @Test
    fun anIdIsDroppedWithItsButton() {
        dropped(backUp(R.id.zeetle, R.id.zeetleRegistered, consent = false) { enterPassword("hibari", "pass1") }, R.id.zeetle, R.id.zeetleRegistered)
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
