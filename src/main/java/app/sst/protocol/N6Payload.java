/*
 * Holds the id and 9-byte payload of a type 8 message as decoded by SstMessageCodec. It builds a
 * "v=n6" query with the encoded payload in x and a 16-byte SstAuthHelper signature in y.
 */
package app.sst.protocol;

import net.lorralin.UrlSafeEncoder;

public class N6Payload implements SstRequestPayload {
    int id;
    byte[] payload;

    public N6Payload(int id, byte[] payload) {
        this.id = id;
        this.payload = payload;
    }

    @Override
    public int getId() {
        return this.id;
    }

    @Override
    public String buildQueryString(long timestampSeconds) {
        // A new nonce is drawn on every call, so repeated calls with the same timestamp sign
        // different auth blocks.
        byte[] signature = SstAuthHelper.computeSignature(
                getPayload(), SstAuthHelper.generateNonce(), timestampSeconds);
        return "v=n6&x=" + UrlSafeEncoder.encode(getPayload())
                + "&y=" + UrlSafeEncoder.encode(signature);
    }

    @Override
    public int getTypeCode() {
        return 8;
    }

    public byte[] getPayload() {
        return this.payload;
    }
}
