/*
 * Holds the id and 13-byte payload of a type 4 message and builds a signed "v=n4" query whose y is
 * the SstAuthHelper signature.
 */
package app.sst.protocol;

import net.lorralin.UrlSafeEncoder;

public class Version4Payload implements SstRequestPayload {
    int id;
    byte[] payload;

    public Version4Payload(int id, byte[] payload) {
        this.id = id;
        this.payload = payload;
    }

    @Override
    public int getId() {
        return this.id;
    }

    @Override
    public String buildQueryString(long timestampSeconds) {
        return buildSignedQuery(timestampSeconds, SstAuthHelper.generateNonce());
    }

    @Override
    public int getTypeCode() {
        return 4;
    }

    /**
     * The nonce is a parameter, so the same payload, time and nonce always build the same auth
     * block; buildQueryString passes a fresh random nonce.
     */
    public String buildSignedQuery(long signedAt, byte[] nonce) {
        byte[] signature = SstAuthHelper.computeSignature(getPayload(), nonce, signedAt);
        return "v=n4&x=" + UrlSafeEncoder.encode(getPayload())
                + "&y=" + UrlSafeEncoder.encode(signature);
    }

    /**
     * Returns the stored array itself, and the constructor keeps the caller's array, so changes to
     * it alter later signatures.
     */
    public byte[] getPayload() {
        return this.payload;
    }
}
