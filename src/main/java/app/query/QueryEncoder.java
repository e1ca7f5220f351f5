package app.query;

import net.lorralin.UrlSafeEncoder;

/**
 * The query for a service heard as a CI command: its format id and its 7-byte service id.
 */
public abstract class QueryEncoder {
    public static String encode(int formatId, byte[] serviceId) {
        return "v=ci&f=" + formatId + "&x=" + UrlSafeEncoder.encode(serviceId);
    }
}
