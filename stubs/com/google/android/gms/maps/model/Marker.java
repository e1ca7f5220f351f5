/*
 * Stand-in for the Google Maps SDK (play-services-maps needs Google Play services, which the host lacks): the
 * members the app calls. The map is a plain view; markers and camera moves are kept in memory, and the
 * projection is Web Mercator over the view's size.
 */
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {
    private final List<Marker> owner;
    private LatLng position;
    private BitmapDescriptor icon;
    private float zIndex;
    private float anchorU;
    private float anchorV;
    private float alpha;
    private boolean visible;
    private String title;
    private Object tag;

    /** Made by GoogleMap.addMarker, which keeps it in its list until remove(). */
    public Marker(List<Marker> owner, MarkerOptions o) {
        this.owner = owner;
        position = o.getPosition();
        icon = o.getIcon();
        zIndex = o.getZIndex();
        anchorU = o.getAnchorU();
        anchorV = o.getAnchorV();
        alpha = o.getAlpha();
        visible = o.isVisible();
        title = o.getTitle();
    }

    public void remove() { owner.remove(this); }
    public LatLng getPosition() { return position; }
    public void setPosition(LatLng p) { position = p; }
    public BitmapDescriptor getIcon() { return icon; }
    public void setIcon(BitmapDescriptor icon) { this.icon = icon; }
    public float getZIndex() { return zIndex; }
    public void setZIndex(float z) { zIndex = z; }
    public void setAnchor(float u, float v) { anchorU = u; anchorV = v; }
    public float getAnchorU() { return anchorU; }
    public float getAnchorV() { return anchorV; }
    public float getAlpha() { return alpha; }
    public void setAlpha(float a) { alpha = a; }
    public boolean isVisible() { return visible; }
    public void setVisible(boolean v) { visible = v; }
    public String getTitle() { return title; }
    public Object getTag() { return tag; }
    public void setTag(Object tag) { this.tag = tag; }
}
