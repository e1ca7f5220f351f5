/*
 * Builds the 16-byte signature that the signed payload types put in their y parameter. A block of
 * nonce, time and checksum is encrypted under the MD5 digest of the payload itself.
 */
package app.sst.protocol;

import java.security.MessageDigest;
import java.security.SecureRandom;

import cipher.RecordCipher;
import jp.co.dorsario.sst.TimestampEncoder;

public abstract class SstAuthHelper {
    // Block layout: 4-byte nonce, 10-byte time, 2-byte checksum; encrypted with the payload's MD5 as key.
    public static byte[] computeSignature(byte[] payload, byte[] nonce, long sentAt) {
        byte[] auth = new byte[16];
        // nonce must hold at least 4 bytes and the encoded time at least 10, or arraycopy throws;
        // any extra bytes are ignored.
        System.arraycopy(nonce, 0, auth, 0, 4);
        System.arraycopy(TimestampEncoder.encode(sentAt), 0, auth, 4, 10);

        int checksum = 0;
        // The checksum is the unsigned sum of bytes 0 to 13, at most 14 × 255 = 3570, so it fits
        // in two bytes. A sum of 300 (0x012C) stores 0x01 and then 0x2C.
        for (int i = 0; i < 14; i++) {
            checksum += auth[i] & 0xff;
        }
        auth[14] = (byte) (checksum >> 8);
        auth[15] = (byte) checksum;

        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            // NoSuchAlgorithmException is checked, so it is rethrown as an unchecked exception.
            throw new RuntimeException(e);
        }
        digest.update(payload);
        // An MD5 digest is always 16 bytes, which gives the key for RecordCipher.
        byte[] signingKey = digest.digest();

        byte[] signature = new byte[16];
        new RecordCipher(signingKey).encrypt(auth, 0, signature, 0, 16);
        return signature;
    }

    public static byte[] generateNonce() {
        // A new SecureRandom is created for each 4-byte nonce.
        SecureRandom random = new SecureRandom();
        byte[] nonce = new byte[4];
        random.nextBytes(nonce);
        return nonce;
    }
}
