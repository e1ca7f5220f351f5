/*
 * Stand-in for the fused location provider (play-services-location needs Google Play services, which the host
 * lacks): the members the app calls, served by the platform LocationManager (the host's location shadow).
 */
package com.google.android.gms.location;

public final class LocationSettingsResponse {
    LocationSettingsResponse() {
    }
}
