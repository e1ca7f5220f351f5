package app.device;

import android.os.Build;

import jp.lanlebex.jiriri.MyApp;
import jp.lanlebex.jiriri.R;

/**
 * The device's service-info server URL and the device description the user id is registered with.
 */
public class DeviceInfoProvider implements DeviceInfoSource {

    private static DeviceInfoProvider instance;

    public static synchronized DeviceInfoProvider getInstance() {
        if (instance == null) {
            instance = new DeviceInfoProvider();
        }
        return instance;
    }

    @Override
    public String getServiceUrl() {
        return MyApp.getInstance().getString(R.string.service_info_url);
    }

    /**
     * For example "Android 15_Pixel".
     */
    public String getDeviceInfo() {
        return "Android " + Build.VERSION.RELEASE + "_" + Build.MODEL;
    }
}
