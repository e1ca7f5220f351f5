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
    private final LocationListener listener;
    /** Answers of requests made before the last release() are dropped (all calls come on the main thread). */
    private int generation;

    public LocationHelper(Activity activity, LocationListener listener) {
        this.context = activity.getApplicationContext();
        this.listener = listener;
    }

    /** The device's latest location and its address. */
    @SuppressLint("MissingPermission")
    public void requestLocation() {
        final int gen = generation;
        ServerHandler.handler.post(() -> {
            Location best = null;
            try {
                LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                for (String provider : lm.getProviders(true)) {
                    Location l = lm.getLastKnownLocation(provider);
                    if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
                }
            } catch (SecurityException e) {
                deliver(gen, null, null, e);
                return;
            }
            if (best == null) {
                deliver(gen, null, null, new IllegalStateException("no location"));
                return;
            }
            resolve(gen, best);
        });
    }

    /** The address of a location. */
    public void requestAddress(final Location location) {
        final int gen = generation;
        ServerHandler.handler.post(() -> resolve(gen, location));
    }

    /** Drops the answers of the requests made so far. */
    public void release() {
        generation++;
    }

    private void resolve(int gen, Location location) {
        try {
            List<Address> addresses = new Geocoder(context, Locale.JAPAN)
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            deliver(gen, location, addresses, null);
        } catch (Exception e) {
            deliver(gen, location, null, e);
        }
    }

    private void deliver(int gen, Location location, List<Address> addresses, Exception e) {
        main.post(() -> {
            if (gen == generation) listener.onLocAddrResolutionFinished(location, addresses, e);
        });
    }
}
