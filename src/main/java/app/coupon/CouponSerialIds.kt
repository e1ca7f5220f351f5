/*
 * Reads objects that each hold a list of coupon serial ids from a Jackson token stream, collecting
 * the couponSerialIds values into a LongArray and skipping every other key. parseList needs the
 * parser on the opening [ and passes it to the private constructor once per element; the
 * constructor consumes tokens through that object's closing }. Elements whose constructor throws
 * are left out, and a missing [ or other failure in the list loop makes parseList return null.
 */
package app.coupon

import com.fasterxml.jackson.core.JsonParseException
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import java.io.Serializable

class CouponSerialIds private constructor(parser: JsonParser) : Serializable {
    lateinit var couponSerialIds: LongArray

    init {
        // Starts as an empty array, so an absent or null key still leaves the property
        // initialized.
        couponSerialIds = LongArray(0)
        var tok = parser.currentToken
        if (tok != JsonToken.START_OBJECT) throw JsonParseException(parser, "no {", parser.currentLocation)
        tok = parser.nextToken()
        while (tok != JsonToken.END_OBJECT) {
            val name = parser.currentName
            if (parser.nextToken() == JsonToken.VALUE_NULL) parser.skipChildren()
            else if ("couponSerialIds" == name) {
                val list = ArrayList<Long>()
                // Reads element after element until the closing ], so a value of [3, 7] becomes a
                // two-element array holding 3 and 7.
                while (parser.nextToken() != JsonToken.END_ARRAY) {
                    list.add(parser.valueAsLong)
                }
                couponSerialIds = LongArray(list.size) { list[it] }
            }
            else parser.skipChildren()
            tok = parser.nextToken()
        }
    }

    companion object {
        private fun parseOne(parser: JsonParser): CouponSerialIds? {
            return try {
                CouponSerialIds(parser)
            }
            catch (e: Exception) {
                null
            }
        }

        @JvmStatic
        fun parseList(jp: JsonParser): ArrayList<CouponSerialIds>? {
            val list = ArrayList<CouponSerialIds>()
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
