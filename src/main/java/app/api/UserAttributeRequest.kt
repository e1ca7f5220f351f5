/*
 * Builds a user-attribute API request. The constructor puts the app, OS, token and user-id values
 * into the inherited params, and getPath supplies the endpoint. parseField collects each named
 * response field into fields as text, or as null for a JSON null.
 */
package app.api

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class UserAttributeRequest(appId: String, appName: String, appVersion: String, osInfo: String,
   token: String, sstUserId: Long) : ApiRequest() {
    private val req get() = params

    val fields = HashMap<String, String?>()

    override fun getPath(): String {
        return "/getUserAttribute.do"
    }

    init {
        req["appId"] = appId
        req["appName"] = appName
        req["appVersion"] = appVersion
        req["osInfo"] = osInfo
        req["token"] = token
        req["sstUserId"] = sstUserId
    }

    /**
     * Tokens without a current name are skipped, and a repeated name overwrites the earlier value.
     */
    override fun parseField(jp: JsonParser) {
        if (jp.currentName != null) {
            if (jp.currentToken == JsonToken.VALUE_NULL) {
                fields[jp.currentName] = null
            } else {
                fields[jp.currentName] = jp.text
            }
        }
    }
}
