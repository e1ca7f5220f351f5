/*
 * Stand-in for the Google Maps SDK (play-services-maps needs Google Play services, which the host lacks): the
 * members the app calls. The map is a plain view; markers and camera moves are kept in memory, and the
 * projection is Web Mercator over the view's size.
 */
package com.google.android.gms.maps.model;

public final class LatLngBounds {
    public final LatLng southwest;
    public final LatLng northeast;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        if (northeast.latitude < southwest.latitude) {
            throw new IllegalArgumentException("southern latitude exceeds northern latitude");
        }
        this.southwest = southwest;
        this.northeast = northeast;
    }

    /** A longitude range may cross the antimeridian (west greater than east). */
    public boolean contains(LatLng point) {
        if (point.latitude < southwest.latitude || point.latitude > northeast.latitude) return false;
        double w = southwest.longitude, e = northeast.longitude, x = point.longitude;
        return w <= e ? (w <= x && x <= e) : (w <= x || x <= e);
    }

    public LatLng getCenter() {
        double lat = (southwest.latitude + northeast.latitude) / 2;
        double e = northeast.longitude, w = southwest.longitude;
        if (w > e) e += 360;
        return new LatLng(lat, (w + e) / 2);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof LatLngBounds && southwest.equals(((LatLngBounds) o).southwest) && northeast.equals(((LatLngBounds) o).northeast);
    }

    @Override
    public int hashCode() {
        return 31 * southwest.hashCode() + northeast.hashCode();
    }
}
