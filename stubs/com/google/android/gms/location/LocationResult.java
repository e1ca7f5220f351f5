/*
 * Stand-in for the fused location provider (play-services-location needs Google Play services, which the host
 * lacks): the members the app calls, served by the platform LocationManager (the host's location shadow).
 */
package com.google.android.gms.location;

import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LocationResult {
    static final String EXTRA = "com.google.android.gms.location.EXTRA_LOCATION_RESULT";

    private final List<Location> locations;

    private LocationResult(List<Location> locations) {
        this.locations = locations;
    }

    public static LocationResult create(List<Location> locations) {
        return new LocationResult(Collections.unmodifiableList(new ArrayList<>(locations)));
    }

    public Location getLastLocation() {
        return locations.isEmpty() ? null : locations.get(locations.size() - 1);
    }

    public List<Location> getLocations() {
        return locations;
    }

    public static boolean hasResult(Intent intent) {
        return intent != null && (intent.hasExtra(EXTRA) || intent.hasExtra(LocationManager.KEY_LOCATION_CHANGED));
    }

    public static LocationResult extractResult(Intent intent) {
        if (!hasResult(intent)) return null;
        // a fix the platform LocationManager delivered to a PendingIntent
        Location one = intent.getParcelableExtra(LocationManager.KEY_LOCATION_CHANGED);
        if (one != null) return create(Collections.singletonList(one));
        ArrayList<Location> list = intent.getParcelableArrayListExtra(EXTRA);
        return create(list == null ? new ArrayList<>() : list);
    }
}
