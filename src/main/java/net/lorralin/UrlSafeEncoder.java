package net.lorralin;

import java.util.Base64;

/**
 * Base64 for URL query values: the URL-safe alphabet without padding.
 */
public abstract class UrlSafeEncoder {
    public static String encode(byte[] data) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(data);
    }
}
