/*
 * Byte-array helpers: a test on the first n bytes and a spaced hex dump.
 */
package app.util;

public abstract class ByteUtils {
    public static boolean startsWith(byte[] src, byte[] pattern, int n) {

        // If either array is shorter than n the result is false; an n of 0 or less gives true.
        if (src.length < n || pattern.length < n) {
            return false;
        }

        for (int i = 0; i < n; ++i) {
            if (src[i] != pattern[i]) {
                return false;
            }
        }

        return true;
    }

    public static String toHex(final byte[] bin) {
        String ret = "";
        int k;
        for (k = 0; k < bin.length; ++k) {
            // Adds a space after every 4 bytes: {1,2,3,4,5} gives "01020304 05".
            if (k % 4 == 0 && k != 0) {
                ret += " ";
            }
            ret += String.format("%02x", bin[k]);
        }

        return ret;
    }
}
