package app.command;

/**
 * Builds an 11-byte CI command: the command byte, the 3-byte id (big-endian) and 7 data bytes.
 */
public abstract class CommandBuilder {
    public static byte[] build(int cmd, int id, byte[] data) {
        byte[] out = new byte[11];
        out[0] = (byte) cmd;
        out[1] = (byte) (id >> 16);
        out[2] = (byte) (id >> 8);
        out[3] = (byte) id;
        System.arraycopy(data, 0, out, 4, Math.min(7, data.length));
        return out;
    }
}
