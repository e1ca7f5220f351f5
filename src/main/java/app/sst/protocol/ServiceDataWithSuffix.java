package app.sst.protocol;

import net.lorralin.UrlSafeEncoder;

/**
 * Type code 2: a service id with a text suffix (appended to the service's web URL).
 */
public class ServiceDataWithSuffix implements SstRequestPayload {
    int id;
    String suffix;

    public ServiceDataWithSuffix(int id, String suffix) {
        this.id = id;
        this.suffix = suffix;
    }

    @Override
    public int getId() {
        return this.id;
    }

    @Override
    public String buildQueryString(long timestampSeconds) {
        return "v=s&x=" + UrlSafeEncoder.encode(suffix.getBytes());
    }

    @Override
    public int getTypeCode() {
        return 2;
    }

    public String getSuffix() {
        return this.suffix;
    }
}
