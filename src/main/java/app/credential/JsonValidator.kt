/*
 * Reports whether a string parses as a JSON object. An empty string, malformed text or a top-level
 * array all give false.
 */
package app.credential

import org.json.JSONObject

abstract class JsonValidator {
    companion object {
        fun isValidJson(jsonString: String): Boolean {
            if (jsonString.isEmpty()) {
                return false
            }

            return try {
                JSONObject(jsonString)
                true
            } catch (e: Exception) {
                false
            }
        }
    }
}
