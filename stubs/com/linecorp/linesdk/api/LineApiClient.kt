// Stand-in of the LINE SDK's API client (com.linecorp.linesdk:linesdk is not served here): reads and forgets the
// access token that the stand-in sign-in (auth/LineLoginApi.kt) stored for the channel.
package com.linecorp.linesdk.api

import android.content.Context
import com.linecorp.linesdk.LineAccessToken
import com.linecorp.linesdk.LineApiResponse
import com.linecorp.linesdk.LineApiResponseCode
import com.linecorp.linesdk.auth.LineLoginApi

interface LineApiClient {
    fun getCurrentAccessToken(): LineApiResponse<LineAccessToken>
    fun logout(): LineApiResponse<*>
}

class LineApiClientBuilder(private val context: Context, private val channelId: String) {
    fun build(): LineApiClient = object : LineApiClient {
        override fun getCurrentAccessToken(): LineApiResponse<LineAccessToken> {
            val token = LineLoginApi.tokenStore(context).getString(channelId, null)
                ?: return LineApiResponse(LineApiResponseCode.INTERNAL_ERROR, null)
            return LineApiResponse(LineApiResponseCode.SUCCESS, LineAccessToken(token))
        }

        override fun logout(): LineApiResponse<*> {
            LineLoginApi.tokenStore(context).edit().remove(channelId).commit()
            return LineApiResponse(LineApiResponseCode.SUCCESS, null)
        }
    }
}
