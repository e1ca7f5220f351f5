package jp.lanlebex.card.location;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Locale;

import jp.lanlebex.card.server.ServerHandler;

/**
 * Finds the device's location (its latest fix) and the address of a location, off the main
 * thread; the answer comes back on the main thread, with the exception when either step failed.
 */
public class LocationHelper {

    public interface LocationListener {
        void onLocAddrResolutionFinished(Location location, List<Address> addresses, Exception e);
    }

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private LocationListener listener;

    public LocationHelper(Activity activity, LocationListener listener) {
        this.context = activity.getApplicationContext();
        this.listener = listener;
    }

    /** The device's latest location and its address. */
    @SuppressLint("MissingPermission")
    public void requestLocation() {
        ServerHandler.handler.post(() -> {
            Location best = null;
            try {
                LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                for (String provider : lm.getProviders(true)) {
                    Location l = lm.getLastKnownLocation(provider);
                    if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
                }
            } catch (SecurityException e) {
                deliver(null, null, e);
                return;
            }
            if (best == null) {
                deliver(null, null, new IllegalStateException("no location"));
                return;
            }
            resolve(best);
        });
    }

    /** The address of a location. */
    public void requestAddress(final Location location) {
        ServerHandler.handler.post(() -> resolve(location));
    }

    /** No answer is delivered after this. */
    public void release() {
        listener = null;
    }

    private void resolve(Location location) {
        try {
            List<Address> addresses = new Geocoder(context, Locale.JAPAN)
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            deliver(location, addresses, null);
        } catch (Exception e) {
            deliver(location, null, e);
        }
    }

    private void deliver(Location location, List<Address> addresses, Exception e) {
        main.post(() -> {
            if (listener != null) listener.onLocAddrResolutionFinished(location, addresses, e);
        });
    }
}
