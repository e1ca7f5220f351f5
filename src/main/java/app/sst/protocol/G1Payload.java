/*
 * Holds the id and raw bytes of a type 19 message and builds a "v=g1" query with the bytes in x,
 * encoded by UrlSafeEncoder. The query carries no signature and ignores the timestamp argument.
 */
package app.sst.protocol;

import net.lorralin.UrlSafeEncoder;

public class G1Payload implements SstRequestPayload {
    int id;
    byte[] payload;

    public G1Payload(int id, byte[] payload) {
        this.id = id;
        this.payload = payload;
    }

    @Override
    public int getId() {
        return this.id;
    }

    @Override
    public String buildQueryString(long timestampSeconds) {
        return "v=g1&x=" + UrlSafeEncoder.encode(getPayload());
    }

    @Override
    public int getTypeCode() {
        return 19;
    }

    public byte[] getPayload() {
        return this.payload;
    }
}
