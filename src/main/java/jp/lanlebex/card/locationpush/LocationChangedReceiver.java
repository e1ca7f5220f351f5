/*
 * Handles fused location broadcasts and decides whether a new fix justifies a nearby-shop check. A
 * fix passes when config forces it, when no previous fix is stored, or when the stored one is both
 * old enough and far enough away. A passing fix is checked for close repeats, saved to the
 * "locationPrefs" store, queued for upload, and handed to LocationChangedService as lat/lon
 * extras. The saved values become the baseline for the next broadcast, so shouldNotify,
 * logNotificationInterval and saveLocation all share that preference file.
 */
package jp.lanlebex.card.locationpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Build;
import android.util.Log;

import com.google.android.gms.location.LocationResult;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.analytics.AnalyticsEvent;
import app.analytics.Analytics;
import app.coupon2.UploadWorkScheduler;
import app.spuid.SpuIdManager;

public class LocationChangedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        Log.d("ZeetleLocation", "Location broadcast receiver called");
        // A broadcast that carries no LocationResult ends here, with nothing saved, uploaded or
        // started.
        if (!LocationResult.hasResult(intent)) {
            Log.d("ZeetleLocation", "No location in intent");
            return;
        }
        LocationResult locationResult = LocationResult.extractResult(intent); // このインテントから位置情報を取り出す
        Location location = locationResult.getLastLocation(); // 取り出した位置情報
        if (!shouldNotify(context, location)) {
            Log.d("ZeetleLocation", "Do not notify"); // ログだけ
            return;
        }

        // Must run before saveLocation: it reads the previous lastNotificationSysTime, which
        // saveLocation then overwrites with the current time.
        logNotificationInterval(context);
        saveLocation(context, location);
        // The recorded fix goes up to the card server with the install's ad id (empty while not yet known).
        String adId = SpuIdManager.getInstance().getHashedAdId();
        UploadWorkScheduler.INSTANCE.scheduleLocationUpload(context, location, adId == null ? "" : adId);

        Intent intent2 = new Intent(context, LocationChangedService.class);
        intent2.putExtra("lat", location.getLatitude());
        intent2.putExtra("lon", location.getLongitude());

        // On API 26 and up the service is started as a foreground service, and
        // LocationChangedService calls startForeground in its onStartCommand for those versions.
        if (Build.VERSION.SDK_INT >= 26) {
            context.startForegroundService(intent2);
        } else {
            context.startService(intent2);
        }
    }

    /**
     * Returns true when forced or when no baseline is stored. Otherwise the stored fix's own
     * timestamp must be at least notificationInterval old, and the new fix must be at least half
     * the radius away. Example: with a 1000 m radius and a 30 min interval, a last fix from 40 min
     * ago passes the time test, but a move of 450 m is under 500 and gives "too near".
     */
    private boolean shouldNotify(Context context, Location location) {

        long notificationInterval = LocationConfig.notificationInterval;
        float notificationRadious = LocationConfig.notificationRadius;
        Location lastLocation = loadLastLocation(context); // 直前のnotification送信の位置情報を取得
        logLocation("cur", location); // ログ
        logLocation("lastUsed", lastLocation); // ログ

        if (LocationConfig.forceNotify)
            return true; // 通知を強制したい場合、必ず通知

        // 前回地から一定距離離れていない場合、あるいは通知間隔が一定以下の場合は、通知しない
        if (lastLocation != null) {
            if (lastLocation.getTime() > System.currentTimeMillis() - notificationInterval) {
                Log.d("ZeetleLocation", "too soon"); // 時間間隔が短い
                return false;
            } else if (lastLocation.distanceTo(location) < notificationRadious / 2) {
                Log.d("ZeetleLocation", "too near"); // 距離が近い
                return false;

            }
        }
        return true;
    }

    /**
     * Rebuilds the baseline that saveLocation stored. If any key still holds its default (time 0,
     * lat or lon Float.MIN_VALUE, accuracy 0), it returns null, so a stored fix whose accuracy was
     * exactly 0 also counts as absent. Coordinates come back at float precision.
     */
    private Location loadLastLocation(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("locationPrefs", Context.MODE_PRIVATE);
        long time = preferences.getLong("lastTime", 0);
        float lat = preferences.getFloat("lastLat", Float.MIN_VALUE);
        float lon = preferences.getFloat("lastLon", Float.MIN_VALUE);
        float accuracy = preferences.getFloat("lastAccuracy", 0f);

        if (time == 0 || lat == Float.MIN_VALUE || lon == Float.MIN_VALUE || accuracy == 0f) {
            return null;
        }
        Location location = new Location("constructed");
        location.setTime(time);
        location.setLongitude(lon);
        location.setLatitude(lat);
        location.setAccuracy(accuracy);
        return location;
    }


    private void logNotificationInterval(Context context){
        SharedPreferences preferences = context.getSharedPreferences("locationPrefs", Context.MODE_PRIVATE);
        long lastNotificationSysTime = preferences.getLong("lastNotificationSysTime", 0);
        long lastTime = preferences.getLong("lastTime", 0);

        double interval = 0;
        long oneMinute = TimeUnit.MINUTES.toMillis(1);

        // システム時間ベースの時刻差が1分未満の場合ログ
        if (System.currentTimeMillis() - lastNotificationSysTime < oneMinute) {
            // Example: a previous notify 42,000 ms ago gives interval 42.0 and the label
            // "interval_42.0 : lastLocTime_" followed by the stored fix time. With no prior value
            // (0) the difference is far over a minute, so nothing is sent.
            interval = (System.currentTimeMillis() - lastNotificationSysTime)/1000.0;
            Analytics.getInstance().send(AnalyticsEvent.create("locChangeNotifi", "timeInterval", "interval_" + interval + " : lastLocTime_" + lastTime).build());
        }
    }

    /**
     * Stores the baseline that loadLastLocation reads, with lat and lon narrowed to float. apply()
     * updates the in-memory preferences at once and writes to disk in the background, so the next
     * broadcast already sees the new values.
     */
    private void saveLocation(Context context, Location location) {
        if (location == null)
            return;
        SharedPreferences preferences = context.getSharedPreferences("locationPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong("lastTime", location.getTime());
        editor.putFloat("lastLat", (float)location.getLatitude());
        editor.putFloat("lastLon", (float)location.getLongitude());
        editor.putFloat("lastAccuracy", location.getAccuracy());
        // Device clock at save time, unlike lastTime, which is the fix's own timestamp; only
        // logNotificationInterval reads it.
        editor.putLong("lastNotificationSysTime", System.currentTimeMillis());
        editor.apply();
    }

    /**
     * Debug dump of one fix under a label. A null fix logs "null" at info level instead, and the
     * time is formatted with the JAPAN locale.
     */
    public void logLocation(String label, Location location) {
        Log.d("ZeetleLocation", String.format(" %s", label));
        if (location == null) {
            Log.i("ZeetleLocation", String.format(" %s", "null"));
            return;
        }
        Log.d("ZeetleLocation", String.format("  lat     : %f", location.getLatitude()));
        Log.d("ZeetleLocation", String.format("  lon     : %f", location.getLongitude()));
        Log.d("ZeetleLocation", String.format("  accuracy: %f", location.getAccuracy()));
        Log.d("ZeetleLocation", String.format("  time    : %s", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.JAPAN).format(new Date(location.getTime()))));
    }

}
