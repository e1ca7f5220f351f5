/*
 * Builds a tracking query string whose x value packs an int id as a prefix, one hex high digit and
 * a decimal low part.
 */
package tracking;

import java.util.Locale;

/**
 * @brief Helper class for building tracking parameters
 */
public abstract class ParamBuilder {
    static String formatId(int id) {
        return formatWithPrefix(id, "R");
    }
    static String formatWithPrefix(int id, String prefix) {
        // The bits above the low 20 form the hex digit; for example, id 1048577 gives "R1000001".
        final byte prefixInt = (byte) (id >> (4 * 5));
        return String.format(
                Locale.US, "%s%01X%06d", prefix, prefixInt, (id & ((1 << (4 * 5)) - 1)));
    }
    public static String buildQueryString(int id,  byte[] match) {
        return "v=d1&" + "x=" + ParamBuilder.formatId(id) + "&y=" + AcceptMode.encode(match);
    }
}
