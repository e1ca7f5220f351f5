/*
 * Runs an OAuth 1.0a sign-in against Twitter inside an Activity and hands the user's access token
 * and secret back to the caller as an activity result. On a fresh start it signs a request-token
 * POST on an IO coroutine and stores the returned token in AuthStateViewModel. It then opens the
 * authorize page, either through the official app's single sign-on activity or a Custom Tab. The
 * Custom Tab path ends with an https app link delivered to onNewIntent, whose oauth_token must
 * match the stored one before the verifier is exchanged for an access token. The view model and
 * its Custom Tab flag carry state across recreation and onResume, and each failure path ends with
 * RESULT_CANCELED.
 */
package jp.lanlebex.card.ui.login.twitter

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import auth.AuthStateViewModel
import auth.OAuthUtils
import app.browser.CustomTabLauncher
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import config.FeatureFlags
import app.databinding.ButtonBarBindingBase
import java.io.BufferedReader
import java.io.InputStreamReader
import java.io.UnsupportedEncodingException
import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.Charset
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.util.TreeMap
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import jp.lanlebex.jiriri.R
import kotlin.coroutines.CoroutineContext
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import okio.ByteString.Companion.toByteString

/**
 * Acts as its own CoroutineScope, so the launch calls below are tied to this activity's lifetime
 * rather than to a global scope.
 */
class ActTwitterLogin : AppCompatActivity(), CoroutineScope {

    /**
     * A SupervisorJob keeps one failing child from cancelling its siblings, and onDestroy cancels
     * it so pending network work stops with the activity.
     */
    private val scope = SupervisorJob()
    /**
     * Coroutines start on Main by default; network code switches to IO explicitly and hops back to
     * Main before touching UI or finishing.
     */
    override val coroutineContext: CoroutineContext
        get() = scope + Dispatchers.Main

    /**
     * Must be registered while the activity is being constructed, as the Activity Result API
     * requires; it receives the single sign-on activity's result.
     */
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        handleSsoResult(it)
    }

    /**
     * Outlives configuration changes, so the request token and the Custom Tab flag are still there
     * after recreation.
     */
    private val viewModel: AuthStateViewModel by viewModels()

    lateinit var binding: ButtonBarBindingBase

    /**
     * Every exit path goes through finish, so the dialog-style exit animation plays on success and
     * on cancel alike.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.dialog_finish_enter, R.anim.dialog_finish_exit)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        binding = DataBindingUtil.setContentView(this, R.layout.act_twitter_login)
        // Both branches lay content out edge to edge behind the system bars, using the window API
        // from R onward and view flags before it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            @Suppress("DEPRECATION")
            window.setDecorFitsSystemWindows(false)
        } else {
            val flag = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
            @Suppress("DEPRECATION")
            binding.barContainer.systemUiVisibility = flag
        }

        // Only a fresh creation starts a request. On recreation a stored request token means the
        // flow can continue, reprocessing the launch URI if one is present. Without a token the
        // flow cannot resume and is cancelled.
        if (savedInstanceState == null) {
            startTokenRequest()
        } else {
            val token = viewModel.tokenForUserCertification
            if (!token.isNullOrEmpty()) {
                if (intent.data != null) {
                    onNewIntent(intent)
                }
            } else {
                finishWithoutResult()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels any request still running so its Main-thread callbacks never reach a destroyed
        // activity.
        scope.cancel()
    }

    /**
     * Receives the app-link callback when it reaches the existing instance; onCreate also calls it
     * directly after recreation.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        val uri = intent.data
        if (uri == null) {
            finishWithoutResult()
            return
        }

        //コールバック命令かどうか判定。
        val scheme = uri.scheme
        val host = uri.authority
        // Accepts only the exact https host and path that requestRequestToken sent as
        // oauth_callback; any other URI cancels the flow.
        if ("https" == scheme
                && getString(R.string.card_server_domain) == host
                && getString(R.string.app_link_intent_path_twitter_login) == uri.path) {
            val query = uri.query ?: return finishWithoutResult()
            var oauthVerifier = ""
            var oauthToken = ""
            // Example: "oauth_token=abc&oauth_verifier=xyz" gives oauthToken "abc" and
            // oauthVerifier "xyz". Other keys are ignored, a repeated key keeps its last value,
            // and values are used as received without decoding.
            val tokens = query.split("&")
            for (kv in tokens) {
                val div = kv.indexOf("=")
                val k = kv.substring(0, div)
                val v = kv.substring(div + 1)
                if (k == "oauth_verifier") {
                    oauthVerifier = v
                } else if (k == "oauth_token") {
                    oauthToken = v
                }
            }
            // The token must equal the request token stored earlier, so a callback belonging to
            // another request cancels instead of being exchanged.
            if (oauthVerifier.isNotEmpty()
                    && oauthToken.isNotEmpty()
                    && oauthToken == viewModel.tokenForUserCertification) {
                //oauth_token, oauth_verifierがあればアクセストークン要求。
                exchangeAccessToken(oauthToken, oauthVerifier)

                //Custom Chrome Tabsのフラグ初期化。
                viewModel.tryAuthorizingWithChromeCustomTabs = false
                // Returning skips the cancel below; the activity stays open until the exchange
                // coroutine finishes it.
                return
            }
        }

        finishWithoutResult()
    }

    override fun onResume() {
        super.onResume()

        //Custom Chrome Tabsから戻って来た時。
        if (viewModel.tryAuthorizingWithChromeCustomTabs) {
            finishWithoutResult()
        }
    }

    //通常フロー。

    private fun startTokenRequest() {
        // Both callbacks are invoked on the Main dispatcher, so they may touch the view model and
        // finish directly.
        requestRequestToken(object : Callback {
            override fun onSuccess(tokenForUserCertification: String, secretForUserCertification: String) {
                // Stored before the page opens so that onNewIntent and a recreated activity can
                // match the returning token against it.
                viewModel.setTokenForUserCertification(tokenForUserCertification)
                openAuthorizePage(tokenForUserCertification)
            }

            override fun onError(e: Exception) {
                Toast.makeText(this@ActTwitterLogin, e.message, Toast.LENGTH_LONG).show()
                finishWithoutResult()
            }
        })
    }

    private fun openAuthorizePage(token: String) {
        //公式アプリによる認可を試みる。
        if (OAuthUtils.isOfficialTwitterApp(this) && tryNativeSso()) {
            return
        }
        val url = getString(R.string.twitter_api_base_url) + "/oauth/authorize?oauth_token=$token"
        try {
            CustomTabLauncher.launch(this, Uri.parse(url))
        } catch (e: ActivityNotFoundException) {
            finishWithoutResult()
            return
        }

        //Custom Chrome Tabsのブラウザの戻りを検知するためのフラグセット。
        viewModel.tryAuthorizingWithChromeCustomTabs = true
    }

    private fun exchangeAccessToken(oauthToken: String, oauthVerifier: String) {
        launch(Dispatchers.IO) {
            try {
                // The request token and verifier travel in the query string of a POST with an
                // empty body.
                val url = URL(getString(R.string.twitter_api_base_url) + "/oauth/access_token?oauth_token=$oauthToken&oauth_verifier=$oauthVerifier")
                val con = FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection
                con.doOutput = true
                con.doInput = true
                con.requestMethod = "POST"
                con.connect()
                val (token, tokenSecret) = readTokens(con)
                // A missing or empty token or secret, or any exception, ends in a cancel; only a
                // complete pair reaches finishWithResult.
                if (token == null || tokenSecret == null || token.isEmpty() || tokenSecret.isEmpty()) {
                    launch(Dispatchers.Main) {
                        finishWithoutResult()
                    }
                } else {
                    launch(Dispatchers.Main) {
                        finishWithResult(token, tokenSecret)
                    }
                }
            } catch (e: Exception) {
                launch(Dispatchers.Main) {
                    finishWithoutResult()
                }
            }
        }
    }

    /** The oauth_token and oauth_token_secret of a "&"-separated answer, read to its end; closes the connection. */
    private fun readTokens(con: HttpURLConnection): Pair<String?, String?> {
        var token: String? = null
        var tokenSecret: String? = null
        val reader = BufferedReader(InputStreamReader(con.inputStream))
        try {
            while (true) {
                // Each line is split on "&". Example:
                // "oauth_token=t&oauth_token_secret=s&oauth_callback_confirmed=true" yields (t,
                // s), and a later line overrides earlier values.
                val line = reader.readLine() ?: break
                val tokens = line.split("&")
                for (kv in tokens) {
                    val div = kv.indexOf("=")
                    val k = kv.substring(0, div)
                    val v = kv.substring(div + 1)
                    if (k == "oauth_token") {
                        token = v
                    } else if (k == "oauth_token_secret") {
                        tokenSecret = v
                    }
                }
            }
        } finally {
            reader.close()
            con.disconnect()
        }
        return Pair(token, tokenSecret)
    }

    private fun requestRequestToken(callback: Callback) {
        launch(Dispatchers.IO) {
            // Must match the host and path that onNewIntent checks, or the returning link would be
            // rejected.
            val callbackUrl = "https://" + getString(R.string.card_server_domain) + getString(R.string.app_link_intent_path_twitter_login)

            //パラメータ作成。
            val params = TreeMap<String, String>()
            params["oauth_consumer_key"] = consumerKey
            params["oauth_signature_method"] = "HMAC-SHA1"
            // Seconds since the epoch, as OAuth timestamps are.
            params["oauth_timestamp"] = (System.currentTimeMillis() / 1000L).toString()
            // Concatenates nanoTime with the absolute value of a random long, so "123456789" and
            // "987654321" give "123456789987654321", and repeated requests get different nonces.
            params["oauth_nonce"] = "" + System.nanoTime() + abs(secureRandom.nextLong())
            params["oauth_version"] = "1.0"
            params["oauth_callback"] = callbackUrl

            //署名作成。
            val sb = StringBuilder("POST")
            sb.append("&")
            sb.append(OAuthUtils.percentEncode(getString(R.string.twitter_api_base_url) + "/oauth/request_token"))
            sb.append("&")
            sb.append(OAuthUtils.buildQueryString(TreeMap<String, String?>(params)))
            // Added only after the base string is built, so the signature does not sign itself.
            params["oauth_signature"] = hmacSha1(sb.toString())

            //ヘッダ作成。
            var header = ""
            // Each pair is appended as ', key="value"'; cutting the first two characters then
            // yields 'OAuth a="1", b="2"'.
            for ((key, value) in params) {
                header += ", " + key + "=\"" + OAuthUtils.urlEncode(value) + "\""
            }
            header = "OAuth " + header.substring(2)
            try {
                val url = URL(getString(R.string.twitter_api_base_url) + "/oauth/request_token")
                val con = FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection
                con.doOutput = true
                con.doInput = true
                con.requestMethod = "POST"
                con.setRequestProperty("Authorization", header)
                con.connect()

                //いくつかのパラメータが"&"区切りで返ってくる。
                //oauth_token/oauth_token_secretがあれば成功。
                val (token, tokenSecret) = readTokens(con)
                // A missing or empty token or secret is passed to onError with both values in the
                // message.
                if (token == null || tokenSecret == null || token.isEmpty() || tokenSecret.isEmpty()) {
                    launch(Dispatchers.Main) {
                        callback.onError(RuntimeException("token null $token $tokenSecret"))
                    }
                } else {
                    launch(Dispatchers.Main) {
                        callback.onSuccess(token, tokenSecret)
                    }
                }
            } catch (e: Exception) {
                launch(Dispatchers.Main) {
                    callback.onError(e)
                }
            }
        }
    }

    private fun finishWithoutResult() {
        // The caller receives RESULT_CANCELED with an empty intent and no token extras.
        setResult(Activity.RESULT_CANCELED, Intent())
        finish()
    }

    private fun finishWithResult(token: String, tokenSecret: String) {
        val intent = Intent()
        // The caller reads the pair under these two extra keys.
        intent.putExtra("oauthToken", token)
        intent.putExtra("oauthTokenSecret", tokenSecret)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }


    //公式アプリによる認可フロー。

    private fun tryNativeSso(): Boolean {
        // With no package manager or no verified official package, single sign-on is skipped and
        // the caller falls back to the Custom Tab.
        val pkgName = findTwitterPackage(packageManager ?: return false) ?: return false
        // Targets the sign-on activity explicitly inside whichever verified package was found, the
        // release or the beta one.
        val component = ComponentName(pkgName, "com.twitter.android.SingleSignOnActivity")
        val intent = Intent().setComponent(component)

        //解決可能か判定。
        if (!isIntentResolvable(this, intent)) {
            return false
        }

        //パラメータ類をセットして起動。
        intent.putExtra("ck", consumerKey)
                .putExtra("cs", consumerSecret)
        // Any launch failure returns false, so openAuthorizePage continues with the Custom Tab.
        return try {
            resultLauncher.launch(intent)
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * A result with no data, one carrying "auth_error", or one missing either "tk" or "ts"
     * cancels; only a full pair is returned as success.
     */
    private fun handleSsoResult(result: ActivityResult?) {
        val data = result?.data
        if (data == null) {
            //setResult(キャンセル)して終わる。
            finishWithoutResult()
            return
        }
        if (data.hasExtra("auth_error")) {
            finishWithoutResult()
            return
        }
        val token = data.getStringExtra("tk")
        val tokenSecret = data.getStringExtra("ts")

        if (token.isNullOrEmpty() || tokenSecret.isNullOrEmpty()) {
            finishWithoutResult()
            return
        }

        finishWithResult(token, tokenSecret)
    }

    private fun isIntentResolvable(context: Context, intent: Intent): Boolean {
        val pm = context.packageManager
        // A non-empty list means at least one installed activity can handle the explicit intent.
        val list = pm.queryIntentActivities(intent, 0)
        return list.isNotEmpty()
    }

    /**
     * Returns the release package if it passes OAuthUtils.hasValidSignature against its expected
     * signature string, otherwise the beta package under the same check, otherwise null.
     */
    private fun findTwitterPackage(pm: PackageManager): String? {
        //公式アプリのパッケージ名。
        val TWITTER_PACKAGE_NAME = "com.twitter.android"

        //ベータ版アプリのパッケージ名。
        val TWITTER_BETA_PACKAGE_NAME = "com.twitter.android.beta"

        //公式アプリが存在し、かつ認証済みビルドかどうかの判定。
        var pkg: String? = if (OAuthUtils.hasValidSignature(pm, TWITTER_PACKAGE_NAME, "3082025d308201c6a00302010202044bd76cce300d06092a864886f70d0100ad2a87c52fb9da273e34e3c6e314b7738342124bb20b40b80c584f07660d9cb8c2f7830c7b6a673af739b22247b81cf4a4069548944c254b19072bb9b53579ddb794e132bb3b1bb985a4506fe39c5e26577702d97392f0cc8dc31d55ac2248515a0dcceedeef06dacf68eae58d76d819f449e0cd33ec5182c16bd02071c4421bca5fce091d800a1ad16da1864b50f6dfa5fc30344f57ac22fff8371ed9e72401c3509e3ea1402cdc04cea698135b818a861987727608412eae50d93debea84b6c9f794690e660f4236eb81d03d7521106379ecc010e1254af6c7434dbb8619eeb533c44cf8719ee39a7aa4feab06c899fc111c3a29ade1cc44219be8c0fd45919b3bd863a71b4b9f95d5e67ee44d12dedfe286fb7782681dae28a238e320e30f672393e0242ee48daa4bea99b0dc813bd5ddf557982ca9d1e6454349598da0d1491e9c4933dcc948d65779d9faf34e103617c2f4b077acff1eca89a129b98d9c269e90a689c2fcf2f317aa4b31c046eab1e7deb7af598be5de2b542eb952dc4fa932d8d36c4c6ec7db7622db47d667c07ffd6a3382efced79fd6d9c39baa3421dd03335141bbedd4baae05b8fe7528c302517bf018db7bac6f61bee104f0531e0c6696008959dd48d1b285f0d382597c9b9ec2e07e86714cfa78fde11fd82c6b67fd88b95163e374c11ea6e2a5aad4f95c2484a46945f06b054ad553baf52784944a81a08a040865e5b4b8e933d8380c8be2d4ab5814e2d772e62d536c5f05885745200239d8afe7e40b4f4830d58c5b2beaeb7a1f50e3c49c3412c40792be367fe8")) {
            TWITTER_PACKAGE_NAME
        } else {
            null
        }
        if (pkg == null) {
            pkg = if (OAuthUtils.hasValidSignature(pm, TWITTER_BETA_PACKAGE_NAME, "308203523082023aa00302010202044fd0006b300d06092a864886f70d0101050500306b310b3009060354da84e55c937e59d1451e195d1eae8274d2801ba7dec72d50c82167f01dd627024d876d0ca7cc1a646739ccc1cc5d61e4ec08d2dcc85fef8404cc4f7d3caefa63f90ad95797a90b9142c64675962ad47f35652776b92765495abc4d8c4a33f81ab043989b77eeae13e8dc976d7e5d4672f3568ff75eece48d551d90e8459ae1c407fe0d799ade0d3d81fe514ce353f383e207c739e6d33e2bdf2e12abaa5001cc1d01493f6e0be4e0223dd6b3a09ab1b22631e33737881e1e7c89ac9946ee91d4cee7fc586ff4c97c90f4ef7ccd79e168b13eaceaefc630371f6907dd552b5ec383447ad8673fe7673ba0774415f9cc15b9f5e68af6df155c3af353e769476f22ffbb058b3145278ab55762671730c20e14cc7fe895d5b07ce62f59b343d1cc846e0a9ca4dbc3ef7b14a52b5070d8fcd785453d3a791a2c2481612876002d3b291b121e220e883994e076accb8c9c839a97b72f585867ea32d5ec5e2fee30841f8e5f7664b433fd526257b21aebd9b1c622ece6731d71c40d24e3a0ac93cc10e1edb6d600ffcc130a10f2ba1a3d49182d4776039f39f83a46f3cb7799c6a6cdb51268f2432996a2635e47d568c500f28ae38287dee918bb19bda24db9b3b9acc76386803f65fab88579e4e84585964e962104a0691a27b4b59695dab4ce2c31f67c47aa4ef84041acb195a1eea6bb7f8d00016acbd1ade1040adea617c588612da48067f2ee6608c83946c633e1913483fe0860775ce373025d18a117f0c5bc1f596828083e320e7eb2213adffc728f64c18148012bd6af0f47804509906471bf792e4ff2990d25587c0fc2bcdc1e7cd732cd6fdc91db17fee9adeaa97e43ea6531050cb9f950c572ee2966ec0513371f099b2e70e8db95b05ddb2d38eba8313219de19d2525c81778f0e043bcbc018703eb59e130418eb567257128fc9098671122037c65c8761809e4824cf88439be4c4e5083fa9e112d77d88220697da2edb476f1350a1f244f4215fcad17128a6d89980bac3e2bf70f25913f1c5011124dc79e17f7041305c05257522e74072c276e05abd05c39cceed41d1ed27177a2aafe58819c1cf41ac8bc1d267e87104ad4d2e47466af6578e86cbb9340648ebbc165fabedd74e6c97c7d94676")) {
                TWITTER_BETA_PACKAGE_NAME
            } else {
                null
            }
        }
        return pkg
    }

    //------------------------------------------------------------------------------------------------------------------------

    interface Callback {
        /**
         * requestRequestToken calls exactly one of these per request, always on the Main
         * dispatcher.
         */
        fun onSuccess(tokenForUserCertification: String, secretForUserCertification: String)
        fun onError(e: Exception)
    }

    companion object {
        /**
         * Read once, when the companion object is first initialized; shared by request signing and
         * single sign-on.
         */
        private val consumerKey = FeatureFlags.twitterConsumerKey
        private val consumerSecret = FeatureFlags.twitterConsumerSecret
        /**
         * One shared generator feeds the nonces of every request.
         */
        private val secureRandom = SecureRandom()
        /**
         * Callers launch this intent for a result and read the token extras on RESULT_OK.
         */
        fun createIntent(ctx: Context): Intent = Intent(ctx, ActTwitterLogin::class.java)

        /**
         * The key is the encoded consumer secret followed by "&" with an empty token secret,
         * because a request-token call has no token secret yet. The raw MAC bytes are returned in
         * Base64.
         */
        private fun hmacSha1(data: String): String {
            return try {
                val key = OAuthUtils.urlEncode(consumerSecret) + "&"
                val signingKey = SecretKeySpec(key.toByteArray(Charset.forName("UTF-8")), "HmacSHA1")
                val mac = Mac.getInstance("HmacSHA1")
                mac.init(signingKey)
                mac.doFinal(data.toByteArray(Charset.forName("UTF-8"))).toByteString().base64()
            } catch (e: InvalidKeyException) {
                ""
            } catch (e: NoSuchAlgorithmException) {
                ""
            } catch (e: UnsupportedEncodingException) {
                ""
            }
        }
    }
}
