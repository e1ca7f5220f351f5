// Stand-in of the LINE SDK's sign-in (com.linecorp.linesdk:linesdk is not served here). getLoginIntent opens a
// plain consent screen; "許可" issues a new access token of the device's LINE account (standin.ProviderAccounts: the
// same user at every sign-in) for the channel (kept until logout), "キャンセル" or back cancels.
// getLoginResultFromIntent reads the outcome the way the SDK reports it.
package com.linecorp.linesdk.auth

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.linecorp.linesdk.LineAccessToken
import com.linecorp.linesdk.LineApiResponseCode
import com.linecorp.linesdk.LineCredential
import com.linecorp.linesdk.Scope
import standin.ProviderAccounts

class LineAuthenticationParams private constructor(val scopes: List<Scope>) {
    class Builder {
        private var scopes: List<Scope> = emptyList()
        fun scopes(scopes: List<Scope>): Builder = apply { this.scopes = scopes }
        fun build(): LineAuthenticationParams = LineAuthenticationParams(scopes)
    }
}

class LineLoginResult(val responseCode: LineApiResponseCode, val lineCredential: LineCredential?)

object LineLoginApi {
    internal const val EXTRA_CHANNEL_ID = "channelId"
    internal const val EXTRA_SCOPES = "scopes"
    internal const val EXTRA_ACCESS_TOKEN = "accessToken"

    internal fun tokenStore(context: Context): SharedPreferences =
        context.applicationContext.getSharedPreferences("linesdk_standin", Context.MODE_PRIVATE)

    @JvmStatic
    fun getLoginIntent(context: Context, channelId: String, params: LineAuthenticationParams): Intent =
        Intent(context, LineAuthenticationActivity::class.java)
            .putExtra(EXTRA_CHANNEL_ID, channelId)
            .putExtra(EXTRA_SCOPES, params.scopes.joinToString(" ") { it.code })

    @JvmStatic
    fun getLoginResultFromIntent(intent: Intent?): LineLoginResult {
        // A null intent gives CANCEL here, whereas the SDK reports a null intent as
        // INTERNAL_ERROR.
        val token = intent?.getStringExtra(EXTRA_ACCESS_TOKEN)
            ?: return LineLoginResult(LineApiResponseCode.CANCEL, null)
        return LineLoginResult(LineApiResponseCode.SUCCESS, LineCredential(LineAccessToken(token)))
    }
}

class LineAuthenticationActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val channelId = intent.getStringExtra(LineLoginApi.EXTRA_CHANNEL_ID) ?: ""
        val layout = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        layout.addView(TextView(this).apply {
            text = "LINE: channel $channelId (${intent.getStringExtra(LineLoginApi.EXTRA_SCOPES)})"
        })
        layout.addView(Button(this).apply { text = "許可"; setOnClickListener { allow(channelId) } })
        layout.addView(Button(this).apply { text = "キャンセル"; setOnClickListener { finish() } })
        setContentView(layout)
        setResult(RESULT_CANCELED)
    }

    private fun allow(channelId: String) {
        val token = ProviderAccounts.issue("line")
        LineLoginApi.tokenStore(this).edit().putString(channelId, token).commit()
        setResult(RESULT_OK, Intent().putExtra(LineLoginApi.EXTRA_ACCESS_TOKEN, token))
        finish()
    }
}
