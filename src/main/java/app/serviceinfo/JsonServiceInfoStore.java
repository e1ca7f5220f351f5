/*
 * Serves service records that are read once from the bundled ServiceInfo.json asset and held in
 * memory, keyed by format id and service id packed into one long. The shared instance parses the
 * asset in its constructor. A missing or unreadable file, or a missing or unparseable date,
 * therefore makes getInstance throw. Writes are ignored: delete, clear, readJson and setLastCheck
 * do nothing, getAll returns an empty list and listServices throws. As a result, getLastModified
 * keeps the asset's date for the life of the process.
 */
package app.serviceinfo;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Build;

import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.codehaus.jackson.JsonFactory;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonToken;

/**
 * JSON Asset file ServiceInformation DB
 *
 */
class JsonServiceInfoStore implements ServiceInfoStore {
    static JsonServiceInfoStore instance;
    Context context;
    String suffix = null;
    /**
     * Read in GMT+9, the zone used for parsing below, this default text is the same instant as
     * date's default of 0.
     */
    String dateText = "1970-01-01 09:00:00";
    Date date = new Date(0);
    HashMap serviceInfos = new HashMap();

    private JsonServiceInfoStore(Context context) {
        this.context = context;

        loadFromAssets();
    }

    /**
     * Singleton shared instance
     */
    public static synchronized JsonServiceInfoStore getInstance(Context context) {
        // The first caller's Context is kept; contexts from later callers are ignored.
        if (instance == null) {
            instance = new JsonServiceInfoStore(context);
        }
        return instance;
    }

    private long toKey(long formatId, long serviceId) {
        // Example: formatId 1 and serviceId 5 give 4294967301, with the format in the upper 32
        // bits and the service in the lower 32.
        return ((formatId << 32) | serviceId);
    }

    /**
     * Build User-Agent header
     */
    public static String buildUserAgent(Context context, String suffix) {
        // The fields are joined by underscores, so underscores inside the version name and the app
        // label become spaces. A failed package lookup leaves "?". Example: suffix x gives
        // Android, release, model, label and version joined by underscores, then _x.
        if (suffix == null) {
            suffix = "";
        } else {
            suffix = "_" + suffix;
        }

        String major_minor = "?";
        String app = "?";

        try {
            PackageManager packageManager = context.getPackageManager();
            String packageName = context.getPackageName();

            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA);

            String versionName = packageInfo.versionName;
            major_minor = (versionName != null) ?
                    versionName.replaceAll("_", " ") :
                    String.valueOf(packageInfo.versionCode);
            app = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA).loadLabel(packageManager).toString();
            app = app.replaceAll("_", " ");
        } catch (PackageManager.NameNotFoundException e) {
            major_minor = "?";
        }

        String s = "Android " + Build.VERSION.RELEASE + "_" + Build.MODEL + "_" +
                app + "_" + major_minor + suffix;
        return s;
    }

    private void loadFromAssets() {
        AssetManager assetManager = context.getAssets();
        try (InputStream serviceFile = assetManager.open("ServiceInfo.json")) {
            JsonFactory f = new JsonFactory();
            JsonParser jp = f.createJsonParser(serviceFile);
            // start root object like {
            if (jp.nextToken() == JsonToken.START_OBJECT) {
                while (jp.nextToken() != JsonToken.END_OBJECT) {
                    // Each top-level field is read by name, and nextToken then moves onto its
                    // value.
                    String key = jp.getCurrentName();
                    jp.nextToken();
                    if ("items".equals(key)) { // items
                        if (jp.getCurrentToken() == JsonToken.START_ARRAY) {
                            // Array entries that are not objects are passed over.
                            while (jp.nextToken() != JsonToken.END_ARRAY) {
                                // start item object like {
                                if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                                    ServiceInfo si = ServiceInfo.parse(jp);
                                    // An item with the same format id and service id as an earlier
                                    // one overwrites it.
                                    serviceInfos.put(toKey(si.getFormatId(), si.getServiceId()), si);
                                }
                            }
                        }
                    } else if ("date".equals(key)) {
                        dateText = jp.getText();
                        DateFormat f2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                        f2.setTimeZone(TimeZone.getTimeZone("GMT+9:00"));
                        try {
                            // A parse failure keeps the previous date; the check after the loop
                            // then throws if that date is still epoch 0.
                            date = f2.parse(dateText);
                        } catch (ParseException e) {
                        }
                    } else {
                        // Unknown fields are skipped whole, including any nested objects or
                        // arrays.
                        jp.skipChildren();
                    }
                }
            }
        } catch (IOException e) {
            throw new RuntimeException("Cannot load ServiceInfo ", e);
        }
        if (date == null || date.getTime() == 0) {
            throw new RuntimeException("Cannot load serverDate from ServiceInfo");
        }
    }

    /**
     * Finds a ServiceInfo for identifier
     *
     * @param formatId of Service
     * @param serviceId of Service
     * @return ServiceInfo
     */
    @Override
    public ServiceInfo findServiceInfo(final int formatId, final int serviceId) {
        long key = toKey(formatId, serviceId);
        return (ServiceInfo) serviceInfos.get(key);
    }

    @Override
    public void insertEntry(String suffix) {
        // Only the user-agent suffix is kept; no entry is added.
        this.suffix = suffix;
    }

    @Override
    public void delete(int formatId, int serviceId) {
        // Nop
    }

    @Override
    public void clear() {
        // Nop
    }

    @Override
    public List listServices(int formatId) {
        throw new RuntimeException("not supported");
    }

    @Override
    public String getUserAgent() {
        return buildUserAgent(context, suffix);
    }

    @Override
    public String getLastServerTime() {
        return dateText;
    }

    @Override
    public Date getLastModified() {
        return date;
    }

    @Override
    public ArrayList getAll() {
        // Returns a fresh empty list, so an updater fetching with this store sends no known
        // service keys.
        return new ArrayList();
    }

    @Override
    public void readJson(JsonParser jp) {
        // nop
    }

    @Override
    public void setLastCheck(Date newCheck, String serverTime) {
        // nop
    }
}
