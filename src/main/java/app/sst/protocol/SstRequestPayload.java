/*
 * Common view of decoded SST messages: the id, the type code and the query string sent for each
 * message.
 */
package app.sst.protocol;

public interface SstRequestPayload {
    int getId();

    String buildQueryString(long epochSeconds);

    int getTypeCode();
}
