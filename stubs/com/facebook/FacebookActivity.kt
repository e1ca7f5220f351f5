// Stand-in of the Facebook SDK's login screen (facebook-common's FacebookActivity, built over it: its web and app
// logins need Facebook's servers or app, and it finished cancelled here): a plain consent screen for LoginManager's
// request. "許可" grants the asked permissions with a new access token of the device's Facebook account
// (standin.ProviderAccounts), answered the way the SDK's LoginFragment answers; "キャンセル" or back cancels.
package com.facebook

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.facebook.login.LoginClient
import com.facebook.login.LoginFragment
import standin.ProviderAccounts

open class FacebookActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("DEPRECATION")
        val request = intent.getBundleExtra(LoginFragment.REQUEST_KEY)!!
            .apply { classLoader = LoginClient.Request::class.java.classLoader }
            .getParcelable<LoginClient.Request>(LoginFragment.EXTRA_REQUEST)!!
        val layout = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        layout.addView(TextView(this).apply { text = "Facebook: app ${request.applicationId} (${request.permissions.joinToString()})" })
        layout.addView(Button(this).apply { text = "許可"; setOnClickListener { allow(request) } })
        layout.addView(Button(this).apply { text = "キャンセル"; setOnClickListener { finish() } })
        setContentView(layout)
        setResult(RESULT_CANCELED)
    }

    private fun allow(request: LoginClient.Request) {
        val token = ProviderAccounts.issue("facebook")
        val accessToken = AccessToken(token, request.applicationId, ProviderAccounts.userOf(token)!!, request.permissions,
            null, null, AccessTokenSource.WEB_VIEW, null, null, null)
        setResult(RESULT_OK, Intent().putExtra("com.facebook.LoginFragment:Result", LoginClient.Result.createTokenResult(request, accessToken)))
        finish()
    }
}
