/*
 * Carries a service id with a long value under type code 11; the query string writes the value in
 * decimal, so a negative value keeps its minus sign.
 */
package app.sst.protocol;

/**
 * Type code 11: a service id with an 8-byte value.
 */
public class LongPayload implements SstRequestPayload {
    int id;
    long value;

    public LongPayload(int id, long value) {
        this.id = id;
        this.value = value;
    }

    @Override
    public int getId() {
        return this.id;
    }

    @Override
    public String buildQueryString(long timestampSeconds) {
        return "v=l&x=" + value;
    }

    @Override
    public int getTypeCode() {
        return 11;
    }
}
