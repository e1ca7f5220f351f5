package app.api;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The key a shop card is handed over with by sound: the sender's proof, checked by the card server
 * against the sender's token when the receiver claims the card.
 */
public class ShopCardColors {

    public static String createFromAuthKey(long shopCardSerialId, long sstUserId, String token, boolean isShopCard) {
        return sha256Hex(shopCardSerialId + ":" + sstUserId + ":" + token);
    }

    static String sha256Hex(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
