/*
 * Storage contract for service records. The HTTP client calls getUserAgent when building request
 * bodies and calls readJson once for each object in a reply's "items" array.
 */
package app.serviceinfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.codehaus.jackson.JsonParser;

public interface ServiceInfoStore {
    void setLastCheck(Date date, String serverTime);

    ArrayList getAll();

    java.util.Date getLastModified();

    void insertEntry(String json);

    /**
     * The implementation must consume the current object up to its END_OBJECT, because the
     * caller's array loop continues from that token.
     */
    void readJson(JsonParser parser) throws IOException;

    ServiceInfo findServiceInfo(int formatId, int serviceId);

    void clear();

    List listServices(int format);

    void delete(int formatId, int serviceId);

    java.lang.String getUserAgent();

    java.lang.String getLastServerTime();
}
