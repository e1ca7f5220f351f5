package cipher;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * A 16-byte block cipher (AES-128) under a 16-byte key; encrypt works block by block.
 */
public class RecordCipher {
    private final Cipher cipher;

    public RecordCipher(byte[] key) {
        try {
            cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void encrypt(byte[] in, int inOff, byte[] out, int outOff, int length) {
        try {
            cipher.doFinal(in, inOff, length, out, outOff);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
