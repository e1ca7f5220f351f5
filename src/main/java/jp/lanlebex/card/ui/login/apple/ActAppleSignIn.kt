/*
 * Runs one round trip to Apple's authorization page. onCreate builds the authorize URL and opens
 * it in a custom tab. The answer comes back as a new intent on the redirect link, which
 * onNewIntent checks and unpacks. leftForBrowser, set in onPause and kept across recreation, lets
 * onResume tell a return without an answer from the first start. Every path ends in finishWith,
 * the only place that sets the result and finishes.
 */
package jp.lanlebex.card.ui.login.apple

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.browser.CustomTabLauncher
import jp.lanlebex.jiriri.R

/**
 * Opens Apple's sign-in page in a browser tab and takes its answer from the app link
 * https://<card_server_domain><app_link_intent_path_apple_sign_in>?code=…&state=…. Returns RESULT_OK with the
 * code and state, or RESULT_CANCELED when the page answers with an error or the user comes back without an answer.
 */
class ActAppleSignIn : AppCompatActivity() {

    /**
     * False until the first pause, which is when the tab covers this activity.
     */
    private var leftForBrowser = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_apple_sign_in)
        // A recreated activity has already opened its tab, so only the flag is restored and no
        // second tab is launched.
        if (savedInstanceState != null) {
            leftForBrowser = savedInstanceState.getBoolean("leftForBrowser")
            return
        }
        // With response_mode query, code and state come back in the redirect's query string, where
        // onNewIntent reads them. The caller's state goes out unchanged so the launcher can
        // compare it.
        val uri = Uri.parse(getString(R.string.apple_sign_in_authorize_url)).buildUpon()
            .appendQueryParameter("client_id", getString(R.string.apple_sign_in_client_id))
            .appendQueryParameter("redirect_uri", redirectUri())
            .appendQueryParameter("response_type", "code")
            .appendQueryParameter("response_mode", "query")
            .appendQueryParameter("state", intent.getStringExtra(EXTRA_STATE))
            .build()
        try {
            CustomTabLauncher.launch(this, uri)
        } catch (e: ActivityNotFoundException) {
            finishWith(null, null)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("leftForBrowser", leftForBrowser)
    }

    override fun onPause() {
        super.onPause()
        // The first onResume follows onCreate while this is still false, so only a resume after a
        // pause counts as coming back.
        leftForBrowser = true
    }

    override fun onResume() {
        super.onResume()
        // Back from the browser tab without an answer.
        if (leftForBrowser && !isFinishing) {
            finishWith(null, null)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val uri = intent.data
        // Accepts only an https link whose host and path match redirectUri(). Anything else ends
        // as canceled.
        if (uri != null && "https" == uri.scheme && getString(R.string.card_server_domain) == uri.authority
            && getString(R.string.app_link_intent_path_apple_sign_in) == uri.path) {
            // onNewIntent runs before the following onResume, and finish() here makes isFinishing
            // true, so onResume does not overwrite this result with a cancel. For example,
            // ?code=abc&state=xyz gives RESULT_OK with both values.
            finishWith(uri.getQueryParameter("code"), uri.getQueryParameter("state"))
        } else {
            finishWith(null, null)
        }
    }

    private fun redirectUri() =
        "https://" + getString(R.string.card_server_domain) + getString(R.string.app_link_intent_path_apple_sign_in)

    private fun finishWith(code: String?, state: String?) {
        // A missing code counts as a cancel even when a state came back.
        if (code == null) {
            setResult(Activity.RESULT_CANCELED)
        } else {
            // The state may be null when the link had none; the launcher treats that as a
            // mismatch.
            setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_CODE, code).putExtra(EXTRA_STATE, state))
        }
        finish()
    }

    companion object {
        const val EXTRA_CODE = "code"
        const val EXTRA_STATE = "state"

        /**
         * The state goes out in the authorize URL and is checked when it comes back.
         */
        fun createIntent(ctx: Context, state: String): Intent =
            Intent(ctx, ActAppleSignIn::class.java).putExtra(EXTRA_STATE, state)
    }
}
