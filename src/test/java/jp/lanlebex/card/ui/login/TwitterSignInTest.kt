/*
 * Runs ActTwitterLogin's OAuth 1.0a flow against a local SignInServer whose consumer secret each
 * test chooses. A matching secret yields an access token; a mismatched one gets the request token
 * refused. start launches the activity and polls the main looper until it either starts the
 * browser activity or finishes. A test then answers the authorize page and returns the redirect as
 * a new intent, and awaitFinish polls until the activity finishes with its result.
 */
package jp.lanlebex.card.ui.login

import jp.lanlebex.jiriri.AppLauncher
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import jp.lanlebex.card.ui.login.twitter.ActTwitterLogin
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import standin.SignInServer
import java.net.HttpURLConnection
import java.net.URL

/** The X (Twitter) sign-in: ActTwitterLogin's own OAuth 1.0a code against the stand-in endpoints. */
@RunWith(RobolectricTestRunner::class)
class TwitterSignInTest {
    /**
     * Nullable so tearDown stops nothing when a test fails before start built a server.
     */
    private var server: SignInServer? = null

    @After
    fun tearDown() {
        server?.stop()
    }

    private fun start(secret: String): ActivityController<ActTwitterLogin> {
        AppLauncher.stop() // what an earlier test's launch left serving on these ports
        server = SignInServer(mapOf(config.FeatureFlags.twitterConsumerKey to secret), 18140).start()
        val controller = Robolectric.buildActivity(ActTwitterLogin::class.java).setup()
        // The request token is fetched on the IO dispatcher; its answer comes back on the main looper.
        val deadline = System.currentTimeMillis() + 10_000
        // Stops at whichever comes first: the screen finishing, a started activity being queued,
        // or ten seconds passing; peek leaves the intent queued for the test to take.
        while (!controller.get().isFinishing && shadowOf(controller.get()).peekNextStartedActivity() == null
            && System.currentTimeMillis() < deadline) {
            // Sleeping gives the IO thread time; idling then runs whatever it posted to the main
            // looper.
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return controller
    }

    private fun awaitFinish(activity: Activity) {
        val deadline = System.currentTimeMillis() + 10_000
        // The same ten-second bound; on timeout it returns quietly and the caller's assertions
        // decide.
        while (!activity.isFinishing && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun signsInThroughTheBrowserAndReturnsTheAccessToken() {
        val controller = start(config.FeatureFlags.twitterConsumerSecret)
        val page = shadowOf(controller.get()).nextStartedActivity.data.toString()
        val con = URL("$page&decision=allow").openConnection() as HttpURLConnection
        con.instanceFollowRedirects = false
        val callback = Uri.parse(con.getHeaderField("Location"))
        // Delivers the redirect as the browser hands it back, after pausing as a backgrounded
        // screen would be.
        controller.pause().newIntent(Intent(Intent.ACTION_VIEW, callback))
        awaitFinish(controller.get())
        val result = shadowOf(controller.get())
        assertEquals(Activity.RESULT_OK, result.resultCode)
        val token = result.resultIntent.getStringExtra("oauthToken")
        // The token secret in the result must be the one the server stored under the returned
        // token.
        assertEquals(server!!.accessTokens[token], result.resultIntent.getStringExtra("oauthTokenSecret"))
    }

    @Test
    fun refusedRequestTokenCancels() {
        // The server knows the consumer under another secret, so it refuses the signature.
        val controller = start("another-secret")
        val result = shadowOf(controller.get())
        // The loop in start ended with the activity finishing, and its result is a cancel with no
        // token.
        assertEquals(Activity.RESULT_CANCELED, result.resultCode)
        assertNull(result.resultIntent.getStringExtra("oauthToken"))
    }
}
