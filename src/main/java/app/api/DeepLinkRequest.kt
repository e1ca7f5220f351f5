/*
 * Builds the request for the deep-link endpoint. The constructor fills the shared params map, and
 * parseField reads one response field at the parser's current position, keeping only url.
 */
package app.api

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class DeepLinkRequest(
    appId: String,
    appName: String,
    appVersion: String,
    osInfo: String,
    token: String,
    sstUserId: Long
) : ApiRequest() {
    private val req get() = params


    init {
        req["appId"] = appId
        req["appName"] = appName
        req["appVersion"] = appVersion
        req["osInfo"] = osInfo
        req["token"] = token
        req["sstUserId"] = sstUserId
        // osType is always sent as 1, whatever the arguments.
        req["osType"] = 1
    }

    var url: String? = null
        private set

    override fun getPath() = "/getDeepLink.do"

    override fun parseField(jp: JsonParser) {
        // A JSON null leaves url as null rather than storing text.
        if (jp.currentToken == JsonToken.VALUE_NULL) return
        when (jp.currentName) {
            "url" -> url = jp.text
            else -> jp.skipChildren()
        }
    }
}
