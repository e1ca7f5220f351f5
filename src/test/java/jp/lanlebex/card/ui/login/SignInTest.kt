/*
 * Drives SocialLoginManager's Apple and LINE sign-ins in Robolectric against a local SignInServer.
 * Each test checks what the manager's successEvents and errorEvents emit, collected into two
 * lists. setUp builds a FragmentActivity as the lifecycle owner, passes it to manager.init and
 * resume, and only then observes the events, so every emission from then on lands in successes or
 * errors. Apple runs go through appleSignIn, which plays the host, the ActAppleSignIn screen and
 * the browser in turn. LINE runs take the intent from launchEvents and hand the LINE activity's
 * result back through onActivityResult by hand.
 */
package jp.lanlebex.card.ui.login

import jp.lanlebex.jiriri.AppLauncher
import testsupport.validatedNetwork
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import app.coupon.AuthProvider
import com.linecorp.linesdk.auth.LineAuthenticationActivity
import jp.lanlebex.card.ui.login.apple.ActAppleSignIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.SignInServer
import java.net.HttpURLConnection
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class SignInTest {
    private lateinit var server: SignInServer
    private lateinit var host: FragmentActivity
    /**
     * JUnit builds a new instance for each test, so the manager and both lists start empty every
     * time.
     */
    private val manager = SocialLoginManager()
    private val successes = mutableListOf<SocialLoginManager.LoginSuccess>()
    private val errors = mutableListOf<String>()

    @Before
    fun setUp() {
        AppLauncher.stop() // what an earlier test's launch left serving on these ports
        // The map pairs the configured consumer key with the configured secret, so requests signed
        // with FeatureFlags' secret match what the server knows.
        server = SignInServer(mapOf(config.FeatureFlags.twitterConsumerKey to config.FeatureFlags.twitterConsumerSecret), 18140).start()
        host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        validatedNetwork(host)
        manager.init(host)
        manager.resume()
        // LiveData delivers to these observers only while host is at least started, and setup()
        // left it resumed.
        manager.successEvents.observe(host) { successes.add(it) }
        manager.errorEvents.observe(host) { errors.add(it) }
    }

    @After
    fun tearDown() = server.stop()

    /** Follows the stand-in page's choice and returns where it sends the browser. */
    private fun decide(url: String, decision: String): Uri {
        val con = URL("$url&decision=$decision").openConnection() as HttpURLConnection
        // Redirects are not followed, so the page's Location header is read as sent and the
        // callback URI itself is never fetched.
        con.instanceFollowRedirects = false
        return Uri.parse(con.getHeaderField("Location"))
    }

    /**
     * One Apple sign-in end to end: the manager starts ActAppleSignIn for a result from host, that
     * screen opens the page in a browser intent, decide answers the page, the redirect returns to
     * ActAppleSignIn as a VIEW intent, and its result is handed to host. With tamperState the
     * redirect keeps its code, but its state is replaced by "other", so the answer no longer
     * matches the request.
     */
    private fun appleSignIn(decision: String, tamperState: Boolean = false) {
        manager.startLogin(AuthProvider.APPLE)
        val started = shadowOf(host).nextStartedActivityForResult
        val apple = Robolectric.buildActivity(ActAppleSignIn::class.java, started.intent).setup()
        val page = shadowOf(apple.get()).nextStartedActivity.data.toString()
        var back = decide(page, decision)
        if (tamperState) back = back.buildUpon().clearQuery().appendQueryParameter("code", back.getQueryParameter("code"))
            .appendQueryParameter("state", "other").build()
        // pause precedes newIntent as it would when the browser takes the foreground; whatever
        // result ActAppleSignIn sets from this intent is read on the next line.
        apple.pause().newIntent(Intent(Intent.ACTION_VIEW, back))
        shadowOf(host).receiveResult(started.intent, shadowOf(apple.get()).resultCode, shadowOf(apple.get()).resultIntent)
        // Runs what the result posted to the main looper, so the observers have fired before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Takes the i-th child of the LinearLayout that is the content view's first child; the tests
     * pick LINE's buttons by position, 1 to sign in and 2 to cancel.
     */
    private fun button(a: Activity, i: Int) =
        (a.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as LinearLayout).getChildAt(i) as Button

    @Test
    fun appleSignInReturnsTheIssuedCode() {
        appleSignIn("allow")
        assertEquals(AuthProvider.APPLE, successes.single().type)
        // The token handed back must be the one code the server issued, and no other code may
        // exist.
        assertEquals(setOf(successes.single().token), server.appleCodes.keys)
        assertEquals(listOf<String>(), errors)
    }

    @Test
    fun appleAnswerWithAnotherStateIsRefused() {
        appleSignIn("allow", tamperState = true)
        assertEquals(listOf<SocialLoginManager.LoginSuccess>(), successes)
        assertEquals(listOf("ログインできませんでした"), errors)
    }

    @Test
    fun lineSignInThenCancelledSignIn() {
        val launched = mutableListOf<Pair<Intent, Int>>()
        manager.launchEvents.observe(host) { launched.add(it) }
        manager.startLogin(AuthProvider.LINE)
        // single() fails if startLogin emitted no launch or more than one.
        val (intent, code) = launched.single()
        val line = Robolectric.buildActivity(LineAuthenticationActivity::class.java, intent).setup().get()
        button(line, 1).performClick()
        // The launch's request code goes back with the activity's result code and intent, as a
        // host's onActivityResult would receive them.
        manager.onActivityResult(code, shadowOf(line).resultCode, shadowOf(line).resultIntent)
        assertEquals(AuthProvider.LINE, successes.single().type)

        // A second sign-in that the user cancels reports neither success nor error.
        manager.startLogin(AuthProvider.LINE)
        val cancel = Robolectric.buildActivity(LineAuthenticationActivity::class.java, launched[1].first).setup().get()
        button(cancel, 2).performClick()
        manager.onActivityResult(1, shadowOf(cancel).resultCode, shadowOf(cancel).resultIntent)
        assertEquals(1, successes.size)
        assertEquals(listOf<String>(), errors)
        assertNull(shadowOf(cancel).resultIntent?.getStringExtra("accessToken"))
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancel).resultCode)
    }
}
