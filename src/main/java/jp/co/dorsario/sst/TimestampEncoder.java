package jp.co.dorsario.sst;

/**
 * A time in seconds as 10 ASCII decimal digits, zero-padded.
 */
public abstract class TimestampEncoder {
    public static byte[] encode(long seconds) {
        return String.format(java.util.Locale.ROOT, "%010d", seconds % 10000000000L).getBytes();
    }
}
