package app.serviceinfo;

/**
 * A service's key: its format id and service id.
 */
public class ServiceKey {
    private final int formatId;
    private final int serviceId;

    public ServiceKey(int formatId, int serviceId) {
        this.formatId = formatId;
        this.serviceId = serviceId;
    }

    public int getFormatId() {
        return formatId;
    }

    public int getServiceId() {
        return serviceId;
    }
}
