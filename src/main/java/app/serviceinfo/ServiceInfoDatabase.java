/*
 * Keeps service records in a SQLite file, ServiceInfo.db, at schema version 2. Table service_info
 * holds one row per format id and service id pair. Table last_update_time holds a single row with
 * id 0 for the local and server time of the last successful check. Dates are stored as decimal
 * Unix seconds through toSeconds and read back with toDate, and booleans are stored as 1 or 0.
 * saveServiceInfo and readJson upsert records, getAll lists the keys to send on the next fetch,
 * and clear empties both tables.
 */
package app.serviceinfo;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.codehaus.jackson.JsonParser;

/**
 * SQLite ServiceInformation DB
 *
 */
public class ServiceInfoDatabase extends SQLiteOpenHelper implements ServiceInfoStore {
    /**
     * Shared instance created on first use; getInstance keeps the first Context it is given.
     */
    static ServiceInfoDatabase instance;
    Context context;
    String suffix = null;
    static final SimpleDateFormat dateFormat = new SimpleDateFormat(
            "yyyy-MM-dd hh:mm:ss", Locale.US);

    /**
     * Example: "1500" becomes the Date at 1500000 ms and null gives epoch 0. Non-numeric text
     * throws NumberFormatException.
     */
    static Date toDate(String x) {
        if (x == null) {
            return new Date(0);
        }
        long l = Long.parseLong(x);
        return new Date(l * 1000);
    }

    private ServiceInfoDatabase(Context context) {
        // SQLiteOpenHelper calls onCreate for a new file. onUpgrade does nothing here, so raising
        // the version leaves existing tables as they are.
        super(context, "ServiceInfo.db", null, 2);
        this.context = context;
    }

    /**
     * Singleton shared instance
     */
    public static ServiceInfoDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new ServiceInfoDatabase(context);
        }
        return instance;
    }

    /**
     * Build User-Agent header
     */
    public static String buildUserAgent(Context context, String suffix) {
        // Uses the same format as JsonServiceInfoStore's builder: fields joined by underscores,
        // underscores in the version name and label turned into spaces, and "?" when the package
        // lookup fails.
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

    // Converts java.util.Date to unix time in seconds.
    static String toSeconds(Date t) {
        if (t == null) {
            return "0";
        }
        long ms = t.getTime();
        // Integer division drops milliseconds: 1500 ms becomes "1", which toDate reads back as
        // 1000 ms.
        long s = ms / 1000; // -> seconds
        return Long.toString(s);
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
        SQLiteDatabase ro = getReadableDatabase();
        try {
        // Because of the UNIQUE constraint on the pair, at most one row can match.
        try (Cursor c = ro.rawQuery("select * from service_info where format_id = ? AND service_id = ? ",
                new String[]{ Integer.toString(formatId), Integer.toString(serviceId) })) {
                if (c != null) {
                    if (c.moveToFirst()) {
                        // Columns are looked up by name, so the table's column order does not
                        // matter; an integer flag counts as true only when it equals 1.
                        ServiceInfo si = new ServiceInfo(
                                formatId,
                                serviceId,
                                c.getString(c.getColumnIndexOrThrow("service_name")),
                                c.getString(c.getColumnIndexOrThrow("android_app_package")),
                                c.getString(c.getColumnIndexOrThrow("android_app_class")),
                                c.getString(c.getColumnIndexOrThrow("android_content_provider_uri")),
                                c.getString(c.getColumnIndexOrThrow("android_store_url")),
                                c.getInt(c.getColumnIndexOrThrow("android_service_mode")),
                                c.getString(c.getColumnIndexOrThrow("web_to_url")),
                                c.getInt(c.getColumnIndexOrThrow("web_to_query")) == 1,
                                toDate(c.getString(c.getColumnIndexOrThrow("start_date"))),
                                toDate(c.getString(c.getColumnIndexOrThrow("end_date"))),
                                toDate(c.getString(c.getColumnIndexOrThrow("create_date"))),
                                toDate(c.getString(c.getColumnIndexOrThrow("modify_date"))),
                                c.getString(c.getColumnIndexOrThrow("service_server_url")),
                                c.getInt(c.getColumnIndexOrThrow("confirm_dialog")) == 1,
                                c.getInt(c.getColumnIndexOrThrow("embedded")) == 1,
                                c.getInt(c.getColumnIndexOrThrow("active")) == 1,
                                c.getInt(c.getColumnIndexOrThrow("valid")) == 1,
                                c.getInt(c.getColumnIndexOrThrow("always_get_info")) == 1

                        );
                        return si;
                    }
                }
            }
        } catch (IllegalArgumentException e) {
        }
        // Reached when no row matches, or when getColumnIndexOrThrow finds a column missing or
        // Long.parseLong meets non-numeric date text. Both throw IllegalArgumentException or its
        // subclass NumberFormatException.
        return null;
    }

    @Override
    public void insertEntry(String suffix) {
        // Only keeps the suffix that getUserAgent adds to the user agent; nothing is written to the
        // database.
        this.suffix = suffix;
    }

    @Override
    public void delete(int formatId, int serviceId) {
        SQLiteDatabase d = getWritableDatabase();
        // Locale.US keeps the %d digits ASCII, and the ids are ints, so the clause holds only
        // numbers.
        String statement = String.format(Locale.US, "%s = %d AND %s = %d",
                "format_id", formatId, "service_id", serviceId);
        d.delete("service_info", statement, null);
    }

    @Override
    public void clear() {
        SQLiteDatabase d = getWritableDatabase();
        d.delete("service_info", null, null);
        // Once last_update_time is empty, getLastModified returns null, which
        // DefaultServiceInfoUpdater treats as needing a fetch.
        d.delete("last_update_time", null, null);
    }

    @Override
    public List listServices(int formatId) {
        SQLiteDatabase d = getReadableDatabase();
        List<Integer> services = new ArrayList<>();
        try (Cursor cursor = d.query("service_info",
                new String[]{"service_id"},
                "format_id=?",
                new String[]{String.valueOf(formatId)}, null, null, null)) {
            if (cursor == null) {
                return services;
            }
            // For an empty result, moveToFirst fails and isAfterLast is true, so an empty list is
            // returned.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                services.add(cursor.getInt(cursor.getColumnIndexOrThrow("service_id")));
                cursor.moveToNext();
            }
            cursor.close();
        }
        return services;
    }

    @Override
    public String getUserAgent() {
        return buildUserAgent(context, suffix);
    }

    @Override
    public String getLastServerTime() {
        SQLiteDatabase d = getReadableDatabase();
        // Only the row with id 0 is read; null is returned before the first setLastCheck or after
        // clear.
        try (Cursor c = d.rawQuery("select last_update_server_time from last_update_time where id = 0", null)) {
            if (c != null) {
                if (c.moveToFirst()) {
                    String s = c.getString(0);
                    return s;
                }
            }
        }
        return null;
    }

    @Override
    public Date getLastModified() {
        SQLiteDatabase d = getReadableDatabase();
        // strftime %s turns the stored datetime text back into Unix seconds; null is returned when
        // no check has been recorded.
        try (Cursor c = d.rawQuery("select strftime(\"%s\",last_update_local_time) from last_update_time where id = 0", null)) {
            if (c != null) {
                if (c.moveToFirst()) {
                    Date date = new Date(c.getLong(0) * 1000);
                    return date;
                }
            }
        }
        return null;
    }

    @Override
    public ArrayList getAll() {
        SQLiteDatabase d = getReadableDatabase();
        int count;
        int position;

        try (Cursor c = d.rawQuery("select format_id, service_id, always_get_info from service_info", null)) {
            if (c != null) {
                if (c.moveToFirst()) {
                    count = c.getCount();

                    int formatIdIdx = c.getColumnIndex("format_id");
                    int serviceIdIdx = c.getColumnIndex("service_id");
                    int alwaysGetInfo = c.getColumnIndex("always_get_info");

                    ArrayList list = new ArrayList(count);
                    for (position = 0; position < count; position++) {
                        boolean getAlways = (c.getInt(alwaysGetInfo) == 1);
                        // Rows with always_get_info equal to 1 are left out, so the list can be
                        // shorter than count.
                        if (getAlways == false) {
                            ServiceKey key = new ServiceKey(c.getInt(formatIdIdx), c.getInt(serviceIdIdx));
                            list.add(key);
                        }
                        c.moveToNext();
                    }
                    return list;
                }
            }
        }
        // A table with no rows gives an empty list instead of null.
        return new ArrayList();
    }

    @Override
    public void readJson(JsonParser jp) throws IOException {
        // Parses one service object and upserts it. On JsonProcessingException nothing is saved and no exception
        // leaves this method.
        try {
            ServiceInfo si = ServiceInfo.parse(jp);
            saveServiceInfo(si);
        } catch (org.codehaus.jackson.JsonProcessingException e) {
        }
    }

    @Override
    public void setLastCheck(Date newCheck, String serverTime) {
        SQLiteDatabase d = getWritableDatabase();
        // INSERT OR REPLACE on id 0 keeps a single row. The local time goes in as whole seconds,
        // and datetime(?, 'unixepoch') stores it as UTC text, which getLastModified converts back.
        // Milliseconds are lost.
        d.execSQL(
                "INSERT OR REPLACE INTO last_update_time (id, last_update_local_time, last_update_server_time) "
                        + "VALUES(0, datetime(?, 'unixepoch'), ?)",
                new String[]{ Long.toString(newCheck.getTime() / 1000L), serverTime });
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table last_update_time (" +
                "id INTEGER PRIMARY KEY," +
                "last_update_local_time TEXT," +
                "last_update_server_time TEXT" +
                ")");
        // The UNIQUE(service_id, format_id) constraint lets INSERT OR REPLACE in saveServiceInfo
        // overwrite an existing record for the same pair instead of adding a second row.
        db.execSQL(
                "create table service_info (" +
                        "id INTEGER PRIMARY KEY," +
                        "format_id INTEGER KEY NOT NULL," +
                        "service_id INTEGER KEY NOT NULL," +
                        "service_name TEXT," +
                        "android_app_package TEXT," +
                        "android_app_class TEXT," +
                        "android_content_provider_uri TEXT," +
                        "android_service_mode INTEGER," +
                        "android_store_url TEXT," +
                        "web_to_url TEXT," +
                        "web_to_query INTEGER," +
                        "start_date TEXT," +
                        "end_date TEXT," +
                        "create_date TEXT," +
                        "modify_date TEXT," +
                        "service_server_url TEXT," +
                        "confirm_dialog INTEGER," +
                        "embedded INTEGER," +
                        "active INTEGER," +
                        "always_get_info INTEGER," +
                        "valid INTEGER," +
                        " UNIQUE(service_id, format_id)" +
                        ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Save JSON into Database
     * */
    public void saveServiceInfo(ServiceInfo si) {
        SQLiteDatabase d = getWritableDatabase();
        // Dates pass through toSeconds, so a null date is stored as "0" and read back by toDate as
        // epoch 0. Replacing a record deletes the old row and inserts a new one, so its id may
        // change.
        d.execSQL(
                "INSERT OR REPLACE INTO service_info (format_id,service_id,service_name, android_app_package, android_app_class, android_content_provider_uri, android_store_url, android_service_mode, web_to_url, web_to_query, start_date, end_date, create_date, modify_date, service_server_url, confirm_dialog, embedded, valid, active, always_get_info ) "
                        + "VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                new String[]{
                        Integer.toString(si.formatId),
                        Integer.toString(si.serviceId),
                        si.serviceName,
                        si.androidAppPackage,
                        si.androidAppClass,
                        si.androidContentProviderUri,
                        si.androidStoreUrl,
                        Integer.toString(si.getAndroidServiceMode()),
                        si.webToUrl,
                        si.webToQuery ? "1" : "0",
                        toSeconds(si.startDate),
                        toSeconds(si.endDate),
                        toSeconds(si.createDate),
                        toSeconds(si.modifyDate),
                        si.serviceServerUrl,
                        si.confirmDialog ? "1" : "0",
                        si.embedded ? "1" : "0",
                        si.valid ? "1" : "0",
                        si.active ? "1" : "0",
                        si.alwaysGetInfo ? "1" : "0"
                });
    }
}
