/*
 * Carries a service id with a string value under type code 10; the query string is "v=f&x="
 * followed by the value's bytes in the platform default charset, passed through UrlSafeEncoder.
 */
package app.sst.protocol;

import net.lorralin.UrlSafeEncoder;

/**
 * Type code 10: a service id with a fixed 6-character string.
 */
public class FixedStringPayload implements SstRequestPayload {
    int id;
    String value;

    public FixedStringPayload(int id, String value) {
        this.id = id;
        this.value = value;
    }

    @Override
    public int getId() {
        return this.id;
    }

    @Override
    public String buildQueryString(long timestampSeconds) {
        return "v=f&x=" + UrlSafeEncoder.encode(value.getBytes());
    }

    @Override
    public int getTypeCode() {
        return 10;
    }
}
