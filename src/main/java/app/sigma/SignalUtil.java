package app.sigma;

/**
 * Prepares a Sigma frame for SstMessageCodec: the bytes after the first message of the frame are
 * cleared, so the frame carries that one message only.
 */
public abstract class SignalUtil {
    public static void process(byte[] frame) {
        if (frame == null || frame.length < 4) {
            return;
        }
        int end = messageLength(frame[0] & 0xff, frame);
        for (int i = end; i < frame.length; i++) {
            frame[i] = 0;
        }
    }

    /** The length of the message of this type code, or the whole frame for variable types. */
    private static int messageLength(int typeCode, byte[] frame) {
        switch (typeCode) {
            case 0:
            case 5:
            case 8:
                return Math.min(frame.length, 4 + 9);
            case 1:
                return Math.min(frame.length, 4 + 15);
            case 3:
            case 4:
                return Math.min(frame.length, 4 + 13);
            case 10:
                return Math.min(frame.length, 4 + 6);
            case 11:
                return Math.min(frame.length, 4 + 8);
            default:
                return frame.length;
        }
    }
}
