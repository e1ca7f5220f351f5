/*
 * Drives social sign-in for LINE, Twitter, Google, Facebook and Apple from one FragmentActivity,
 * and reports outcomes through three event streams rather than return values. The host must call
 * init first, because the activity and every provider client are lateinit; it then calls resume
 * and startLogin with a provider. Google and Apple report from their own callbacks. LINE, Twitter
 * and Facebook finish in an activity result, which the host must pass back to onActivityResult. A
 * success yields a LoginSuccess holding the provider's credentials, and a failure yields a
 * Japanese user message.
 */
package jp.lanlebex.card.ui.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.Log

import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.exceptions.GetCredentialException
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope

import app.coupon.AuthProvider
import config.FeatureFlags
import app.view.SingleLiveEvent
import app.signin.AppleSignInResult
import app.signin.ErrorType
import app.signin.ResultCallback

import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.linecorp.linesdk.LineApiResponseCode
import com.linecorp.linesdk.Scope
import com.linecorp.linesdk.api.LineApiClient
import com.linecorp.linesdk.api.LineApiClientBuilder
import com.linecorp.linesdk.auth.LineAuthenticationParams
import com.linecorp.linesdk.auth.LineLoginApi

import jp.lanlebex.card.ui.login.apple.AppleSignInLauncher
import jp.lanlebex.card.ui.login.twitter.ActTwitterLogin
import jp.lanlebex.jiriri.MyApp
import jp.lanlebex.jiriri.R

import kotlinx.coroutines.launch

class SocialLoginManager {


    /**
     * Carries an intent and its request code for the host to start for a result. Only LINE uses
     * it, with request code 1, which onActivityResult then matches.
     */
    val launchEvents = SingleLiveEvent<Pair<Intent,Int>>()
    /**
     * Receives one LoginSuccess for each completed login from any provider.
     */
    val successEvents = SingleLiveEvent<LoginSuccess>()
    /**
     * Carries user-facing Japanese messages. A cancelled login from LINE, Facebook or Google emits
     * nothing here, while a cancelled Twitter or failed Apple login still emits the generic
     * failure text.
     */
    val errorEvents = SingleLiveEvent<String>()

    /**
     * Set by init; it is the context for every provider call and the activity that starts the
     * Twitter and Facebook screens.
     */
    lateinit var activity: FragmentActivity
    private lateinit var credentialManager : CredentialManager
    private lateinit var lineApiClient: LineApiClient
    private lateinit var callbackManager: CallbackManager

    /**
     * Must run before resume, startLogin or onActivityResult, since those read the lateinit
     * clients built here.
     */
    fun init(activity: FragmentActivity) {
        this.activity = activity
        lineApiClient = LineApiClientBuilder(
            /* context = */ activity,
            /* channelId = */ FeatureFlags.LINE_CHANNEL_ID,
        ).build()
        // This same instance is passed to registerCallback in startFacebookLogin and is fed
        // results in onActivityResult, so both sides must see it.
        callbackManager = CallbackManager.Factory.create()
        credentialManager = CredentialManager.create(activity)
    }

    fun resume() {
        checkExistingSessions()
    }

    /**
     * Runs on every resume. It logs Facebook out if a token exists, clears Google credential state
     * and logs LINE out when a LINE access token is stored. A new login therefore never reuses a cached
     * provider session.
     */
    private fun checkExistingSessions(){
        restoreLineSession()
        restoreFacebookSession()
        restoreGoogleSession()
        checkPendingLogin()
    }

    private fun checkPendingLogin() {
    }

    private fun restoreFacebookSession(){
        // Logs out only when the SDK holds a current token; with none, nothing is done.
        if (AccessToken.getCurrentAccessToken() != null){
            LoginManager.getInstance().logOut()
        }
    }

    private fun restoreGoogleSession(){
        val scope = MyApp.instance
        // Runs in the MyApp scope, so the clearing is not cancelled when the activity is destroyed.
        scope.launch {
            credentialManager.clearCredentialState(
                ClearCredentialStateRequest()
            )
        }
    }

    private fun restoreLineSession(){
        // isSuccess means the SDK returned a stored token. Logout is then launched in the
        // application scope, as the Google clearing is, so it does not depend on the activity's
        // lifetime.
        if (lineApiClient.getCurrentAccessToken().isSuccess){
            val scope = MyApp.instance
            scope.launch {
                lineApiClient.logout()
            }
        }
    }

    /**
     * step 1 of login
     */
    fun startLogin(type: AuthProvider) {

        // Counts networks that both claim internet access and are validated by the system; a
        // network with null capabilities counts as neither. For example, one Wi-Fi network with
        // INTERNET but not VALIDATED plus one validated mobile network gives internetConnect = 1,
        // so login proceeds.
        val connectivityManager =
            activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networks = connectivityManager.allNetworks

        var internetConnect = 0
        for (network in networks) {
            val networkCapabilities =
                connectivityManager.getNetworkCapabilities(network)
            val isInternet =
                (networkCapabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) ?: false
            val isValidated =
                (connectivityManager.getNetworkCapabilities(network)
                    ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) ?: false

            if (isInternet && isValidated) {
                internetConnect++
            }
        }

        // With no qualifying network, the error is emitted and no provider flow starts.
        if (internetConnect <= 0) {
            errorEvents.setValue("ネットワークに接続されていません")
            return
        }

        when (type) {
            AuthProvider.LINE -> {
                startLineLogin()
            }
            AuthProvider.TWITTER -> {
                startTwitterLogin()
            }
            AuthProvider.GOOGLE -> {
                startGoogleLogin()
            }
            AuthProvider.FACEBOOK -> {
                startFacebookLogin()
            }
            AuthProvider.APPLE -> {
                startAppleLogin()
            }
            // ZEETLE is not dispatched by this class; passing it throws a RuntimeException to the
            // caller.
            AuthProvider.ZEETLE -> throw RuntimeException("zeetle login should not be passed here")
        }



    }

    private fun startAppleLogin(){
        // The Apple authorization code goes out as token and its state as state. Every error type
        // maps to the same generic message.
        AppleSignInLauncher.launch(activity, object : ResultCallback {
            override fun onSuccess(result: AppleSignInResult) {
                val state = result.state
                val code = result.code
                Log.d("Apple Login", "succeeded. state=$state")
                successEvents.setValue(
                    LoginSuccess(
                        AuthProvider.APPLE,
                        token = code,
                        secret = null,
                        state = state
                    )
                )
            }

            override fun onError(errorType: ErrorType) {
                Log.e("Apple Login", " error ")
                errorEvents.value = "ログインできませんでした"
            }
        })
    }

    private fun startFacebookLogin(){

        val loginManager = LoginManager.getInstance()

        // The callback is registered on each call, before the login starts. Its methods run only
        // after onActivityResult forwards a Facebook request code to callbackManager.
        loginManager.registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(loginResult: LoginResult) {
                val idToken = loginResult.accessToken.token
                Log.d("Facebook Login", "succeeded.")
                successEvents.value =
                    LoginSuccess(
                        AuthProvider.FACEBOOK,
                        token = idToken,
                        secret = null,
                        state = null
                    )
            }

            // Cancellation is only logged, so observers see neither success nor error.
            override fun onCancel() {
                Log.e("Facebook Login", " error: Facebook Login Canceled by user")
            }

            override fun onError(exception: FacebookException) {
                Log.e("Facebook Login", " error: $exception")
                errorEvents.value = "ログインできませんでした"
            }
        })

        // Requests only the public_profile permission; the resulting access token string becomes
        // LoginSuccess.token.
        LoginManager.getInstance().logInWithReadPermissions(activity, listOf("public_profile"))
    }

    private fun startGoogleLogin(){

        val googleIdOption = GetSignInWithGoogleOption
            .Builder(activity.getString(R.string.google_server_client_id))
            .build()

        val request = GetCredentialRequest.Builder().addCredentialOption(googleIdOption).build()

        // Runs in the activity's lifecycle scope, so the suspending getCredential is cancelled if
        // the activity is destroyed.
        activity.lifecycleScope.launch {
            try {
                val result = credentialManager.getCredential(
                    context = activity,
                    request = request,
                )
                // Only a CustomCredential of the Google ID token type produces a result; any other
                // credential emits neither success nor error. The ID token is what is sent as
                // token, whatever the variable name says.
                when (val credential = result.credential) {
                    // GoogleのIDToken形式の場合
                    is CustomCredential -> {
                        if (credential.type == "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL") {
                            val accessToken = GoogleIdTokenCredential.createFrom(credential.data).idToken

                            successEvents.value =
                                LoginSuccess(
                                    AuthProvider.GOOGLE,
                                    token = accessToken,
                                    secret = null,
                                    state = null
                                )
                        }
                    }

                }
            }catch (e: GetCredentialException){
                // User cancellation is silent; every other GetCredentialException shows the
                // generic failure message.
                if (e.type != "android.credentials.GetCredentialException.TYPE_USER_CANCELED") {
                    errorEvents.value = "ログインできませんでした"
                }
            }
        }
    }

    private fun startLineLogin() {
        val loginIntent = LineLoginApi.getLoginIntent(
            /* context = */ activity,
            /* channelId = */ FeatureFlags.LINE_CHANNEL_ID,
            /* authenticationParams = */
            LineAuthenticationParams.Builder()
                .scopes(
                    listOf(
                        Scope.PROFILE,
                        Scope.OPENID_CONNECT,
                    )
                ).build()
        )
        // The intent is handed to the host rather than started here. Request code 1 is what
        // onActivityResult checks to parse the LINE result.
        launchEvents.value = Pair(loginIntent,1)
    }

    private fun startTwitterLogin() {
        val loginIntent = ActTwitterLogin.createIntent(activity)
        // Started directly on the activity with request code 140; onActivityResult reads the
        // oauthToken and oauthTokenSecret extras from the returned intent.
        activity.startActivityForResult(
            loginIntent,
            140
        )
    }

    /**
     * step 2 of login
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Dispatches by request code: 1 for LINE, 140 for Twitter, then any code the Facebook SDK
        // recognizes. Other codes are ignored.
        if (requestCode == 1) {
            val result =
                LineLoginApi.getLoginResultFromIntent(data)
            when (result.responseCode) {
                LineApiResponseCode.SUCCESS -> {
                    // The LINE access token string is what is sent as token, although the variable
                    // is named idToken.
                    val idToken = result.lineCredential!!.accessToken.tokenString
                    successEvents.value =
                        LoginSuccess(
                            AuthProvider.LINE,
                            token = idToken,
                            secret = null,
                            state = null
                        )
                }

                LineApiResponseCode.CANCEL -> {}
                // Network and server errors get a could-not-communicate message, which differs
                // from the generic text used for every other non-cancel code.
                LineApiResponseCode.NETWORK_ERROR,
                LineApiResponseCode.SERVER_ERROR, ->{
                    errorEvents.value = "通信できませんでした"
                }

                else -> {
                    errorEvents.value = "ログインできませんでした"
                }
            }
        } else if (requestCode == 140) {
            val oauthToken = data?.getStringExtra("oauthToken")
            val oauthTokenSecret = data?.getStringExtra("oauthTokenSecret")
            // Success needs RESULT_OK and both extras. A null data intent, a non-OK result or a
            // missing extra all give the generic error.
            if (resultCode == Activity.RESULT_OK && oauthToken != null && oauthTokenSecret != null) {
                // Twitter is the only provider that fills secret, and Apple is the only one that
                // fills state.
                successEvents.value = LoginSuccess(
                    AuthProvider.TWITTER,
                    token = oauthToken,
                    secret = oauthTokenSecret,
                    state = null
                )
            } else {
                errorEvents.value = "ログインできませんでした"
            }
        } else if (FacebookSdk.isFacebookRequestCode(requestCode)) {
            callbackManager.onActivityResult(requestCode, resultCode, data)
        }
    }




    /**
     * Credentials returned by a provider after a successful login.
     */
    data class LoginSuccess(
        val type : AuthProvider,
        val token: String,
        val secret: String?,
        val state: String?
    )

    companion object {
        const val MAX_RETRY_COUNT: Int = 8
    }

}
