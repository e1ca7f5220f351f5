// Stand-in of the LINE SDK for Android (com.linecorp.linesdk:linesdk, not served by the registries reached here):
// the response codes, scopes and token types the app's sign-in reads. See auth/LineLoginApi.kt for the sign-in.
package com.linecorp.linesdk

enum class LineApiResponseCode {
    SUCCESS, CANCEL, AUTHENTICATION_AGENT_ERROR, SERVER_ERROR, NETWORK_ERROR, INTERNAL_ERROR
}

class Scope private constructor(val code: String) {
    companion object {
        @JvmField val PROFILE = Scope("profile")
        @JvmField val OPENID_CONNECT = Scope("openid")
    }
}

class LineAccessToken(val tokenString: String)

class LineCredential(val accessToken: LineAccessToken)

class LineApiResponse<R>(val responseCode: LineApiResponseCode, val responseData: R?) {
    val isSuccess: Boolean
        get() = responseCode == LineApiResponseCode.SUCCESS
}
