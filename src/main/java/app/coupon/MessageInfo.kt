/*
 * Reads message entries from a Jackson token stream, each holding a message text and a visual
 * contents URL. parseList needs the parser on the opening [ and passes it to the private
 * constructor once per element; the constructor consumes tokens through that object's closing }.
 * Elements whose constructor throws are left out, and a missing [ or other failure in the list
 * loop makes parseList return null.
 */
package app.coupon

import com.fasterxml.jackson.core.JsonParseException
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import java.io.Serializable

class MessageInfo private constructor(parser: JsonParser) : Serializable {
    lateinit var message: String
    lateinit var visualContentsUrl: String

    init {
        var tok = parser.currentToken
        if (tok != JsonToken.START_OBJECT) throw JsonParseException(parser, "no {", parser.currentLocation)
        tok = parser.nextToken()
        // Empty defaults cover keys that are absent or null, so neither lateinit property is ever
        // left unset.
        message = ""
        visualContentsUrl = ""
        while (tok != JsonToken.END_OBJECT) {
            val name = parser.currentName
            if (parser.nextToken() == JsonToken.VALUE_NULL) parser.skipChildren()
            else if ("message" == name) {
                // Takes the current value token's text, so a number or boolean is kept in its
                // string form.
                message = parser.text
            }
            else if ("visualContentsUrl" == name) {
                visualContentsUrl = parser.text
            }
            else parser.skipChildren()
            tok = parser.nextToken()
        }
    }

    companion object {
        private fun parseOne(parser: JsonParser): MessageInfo? {
            return try {
                MessageInfo(parser)
            }
            catch (e: Exception) {
                null
            }
        }

        @JvmStatic
        fun parseList(jp: JsonParser): ArrayList<MessageInfo>? {
            val list = ArrayList<MessageInfo>()
            try {
                if (jp.currentToken != JsonToken.START_ARRAY) throw JsonParseException(jp, "no [", jp.currentLocation)
                while (jp.nextToken() != JsonToken.END_ARRAY) {
                    val d = parseOne(jp)
                    if (d != null) list.add(d)
                }
            }
            catch (e: Exception) {
                return null
            }
            return list
        }

    }
}
