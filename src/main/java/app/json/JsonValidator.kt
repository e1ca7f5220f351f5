/*
 * Reports whether a string parses as a JSON object. Arrays such as "[1]" return false, because
 * JSONObject accepts only objects.
 */
package app.json

import org.json.JSONObject

abstract class JsonValidator {
    companion object {
        fun isValidJson(jsonString: String): Boolean {
            // An empty string returns false before any parsing is tried.
            if (jsonString.isEmpty()) return false
            return try {
                JSONObject(jsonString)
                true
            } catch (e: Exception) {
                false
            }
        }
    }
}
