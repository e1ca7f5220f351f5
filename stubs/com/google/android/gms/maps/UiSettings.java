/*
 * Stand-in for the Google Maps SDK's map UI settings (see GoogleMap): the switches the app sets, kept as set.
 */
package com.google.android.gms.maps;

public final class UiSettings {
    private boolean myLocationButtonEnabled;

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }
}
