/*
 * Stand-in for the Google Maps SDK (play-services-maps needs Google Play services, which the host lacks): the
 * members the app calls. The map is a plain view; markers and camera moves are kept in memory, and the
 * projection is Web Mercator over the view's size.
 */
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

/** Web Mercator: at zoom z the world is 256 dp × 2^z wide, centred on the camera target. */
public final class Projection {
    private final CameraPosition camera;
    private final int width;
    private final int height;
    private final double worldPx;

    Projection(CameraPosition camera, int width, int height, float density) {
        this.camera = camera;
        this.width = width;
        this.height = height;
        this.worldPx = 256.0 * density * Math.pow(2, camera.zoom);
    }

    private double worldX(double lng) {
        return (lng + 180.0) / 360.0 * worldPx;
    }

    private double worldY(double lat) {
        double s = Math.sin(Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, lat))));
        return (0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * worldPx;
    }

    public Point toScreenLocation(LatLng location) {
        double dx = worldX(location.longitude) - worldX(camera.target.longitude);
        if (dx > worldPx / 2) dx -= worldPx;
        if (dx < -worldPx / 2) dx += worldPx;
        double dy = worldY(location.latitude) - worldY(camera.target.latitude);
        return new Point((int) Math.round(width / 2.0 + dx), (int) Math.round(height / 2.0 + dy));
    }

    public LatLng fromScreenLocation(Point point) {
        double wx = worldX(camera.target.longitude) + point.x - width / 2.0;
        double wy = worldY(camera.target.latitude) + point.y - height / 2.0;
        double lng = wx / worldPx * 360.0 - 180.0;
        double n = Math.PI - 2 * Math.PI * wy / worldPx;
        double lat = Math.toDegrees(Math.atan(Math.sinh(n)));
        return new LatLng(lat, lng);
    }

    public VisibleRegion getVisibleRegion() {
        LatLng sw = fromScreenLocation(new Point(0, height));
        LatLng ne = fromScreenLocation(new Point(width, 0));
        return new VisibleRegion(new LatLngBounds(sw, ne));
    }
}
