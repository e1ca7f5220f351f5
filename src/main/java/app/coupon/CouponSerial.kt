/*
 * Reads coupon serial records from a Jackson token stream, keeping only each object's numeric
 * couponSerialId. parseList needs the parser on the opening [; for each element it hands the
 * parser to the private constructor, which consumes tokens through that object's closing }.
 * Elements whose constructor throws are left out, and a missing [ or other failure in the list
 * loop makes parseList return null.
 */
package app.coupon

import com.fasterxml.jackson.core.JsonParseException
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import java.io.Serializable

class CouponSerial private constructor(parser: JsonParser) : Serializable {
    /**
     * Stays -1 when the key is absent or its value is null.
     */
    var couponSerialId = -1L
        private set

    init {
        var tok = parser.currentToken
        if (tok != JsonToken.START_OBJECT) throw JsonParseException(parser, "no {", parser.currentLocation)
        tok = parser.nextToken()
        while (tok != JsonToken.END_OBJECT) {
            val name = parser.currentName
            // Values of other keys are skipped whole, nested objects and arrays included, so the
            // loop stays at this object's level.
            if (parser.nextToken() == JsonToken.VALUE_NULL) parser.skipChildren()
            else if ("couponSerialId" == name) {
                couponSerialId = parser.valueAsLong
            }
            else parser.skipChildren()
            tok = parser.nextToken()
        }
    }

    companion object {
        private fun parseOne(parser: JsonParser): CouponSerial? {
            return try {
                CouponSerial(parser)
            }
            catch (e: Exception) {
                null
            }
        }

        @JvmStatic
        fun parseList(jp: JsonParser): ArrayList<CouponSerial>? {
            val list = ArrayList<CouponSerial>()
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
