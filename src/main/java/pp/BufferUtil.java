package pp;

/**
 * Post-processing of a raw CI scan: the scanner hears each byte least significant bit first, so
 * every byte's bit order is reversed in place.
 */
public abstract class BufferUtil {
    public static void process(byte[] data) {
        if (data == null) {
            return;
        }
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) (Integer.reverse(data[i] & 0xff) >>> 24);
        }
    }
}
