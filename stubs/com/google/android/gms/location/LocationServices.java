/*
 * Stand-in for the fused location provider (play-services-location needs Google Play services, which the host
 * lacks): the members the app calls, served by the platform LocationManager (the host's location shadow).
 */
package com.google.android.gms.location;

import android.content.Context;

public final class LocationServices {
    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }

    public static SettingsClient getSettingsClient(Context context) {
        return new SettingsClient(context);
    }
}
