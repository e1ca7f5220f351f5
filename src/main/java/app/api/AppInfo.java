/*
 * Holds the app and device identity strings used in API requests. init reads the package's version
 * and label through PackageManager and the OS release and model from Build, and the getters hand
 * them out. A single shared instance comes from getInstance. The fields are volatile, so values
 * written by init are visible to other threads that read them.
 */
package app.api;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

public class AppInfo {

    static AppInfo instance;

    /**
     * Lazily creates the shared instance; being synchronized, concurrent first calls still build
     * only one.
     */
    static synchronized AppInfo getInstance() {
        if (instance == null) {
            instance = new AppInfo();
        }
        return instance;
    }

    volatile String appName;

    public String getAppName() {
        return appName;
    }

    volatile String appVersion;

    public String getAppVersion() {
        return appVersion;
    }

    volatile String appTag = null;

    volatile String osInfo;

    public String getOsInfo() {
        // deviceSuffix is appended after an underscore only when it is set; otherwise the value is
        // osInfo exactly as init built it.
        return (deviceSuffix != null) ? (osInfo + "_" + deviceSuffix) : osInfo;
    }

    volatile String deviceSuffix = null;

    public void init(Context flurryGainer, String debugSuffix, String verName) {
        String version = null;
        String buildVersionString = "?";
        try {
            final PackageManager pm = flurryGainer.getPackageManager();
            String pkgName = flurryGainer.getPackageName();
            final PackageInfo packageInfo = pm.getPackageInfo(pkgName, PackageManager.GET_META_DATA);
            final String versionName = packageInfo.versionName;
            // Underscores in versionName become spaces; with no versionName the numeric
            // versionCode is used instead.
            if (versionName != null) {
                version = versionName.replaceAll("_", " ");
            } else {
                version = String.valueOf(packageInfo.versionCode);
            }
            buildVersionString = flurryGainer.getPackageManager().getApplicationInfo(pkgName, PackageManager.GET_META_DATA).loadLabel(pm).toString();
            buildVersionString = buildVersionString.replaceAll("_", " ");
        } catch (final PackageManager.NameNotFoundException e) {
            // If either lookup fails, the version becomes "?" and appName keeps its initial "?",
            // because the label assignment never completed.
            version = "?";
        }
        this.appName = buildVersionString;
        // Both suffix parts must be non-null to be appended; e.g. version "1.2", debugSuffix "d"
        // and verName "v" give "1.2(d-v)".
        if(debugSuffix !=null && verName !=null) {
            this.appVersion = version+"("+debugSuffix+"-"+verName+")";
        } else {
            this.appVersion = version;
        }
        this.osInfo = "Android " + Build.VERSION.RELEASE + "_" + Build.MODEL;
    }

}
