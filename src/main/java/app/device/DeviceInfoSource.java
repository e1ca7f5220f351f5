package app.device;

/**
 * Where this device's service information comes from.
 */
public interface DeviceInfoSource {
    String getServiceUrl();
}
