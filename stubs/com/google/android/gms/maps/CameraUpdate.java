/*
 * Stand-in for the Google Maps SDK (play-services-maps needs Google Play services, which the host lacks): the
 * members the app calls. The map is a plain view; markers and camera moves are kept in memory, and the
 * projection is Web Mercator over the view's size.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {
    final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }
}
