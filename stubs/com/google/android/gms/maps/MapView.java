/*
 * Stand-in for the Google Maps SDK (see GoogleMap): the map as a view. Once laid out it makes the
 * map at its size and hands it to the callbacks; the lifecycle calls keep nothing.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {
    private final List<OnMapReadyCallback> pending = new ArrayList<>();
    private GoogleMap map;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onCreate(Bundle savedInstanceState) {
        post(() -> {
            map = new GoogleMap(getWidth(), getHeight(), getResources().getDisplayMetrics().density);
            List<OnMapReadyCallback> callbacks = new ArrayList<>(pending);
            pending.clear();
            for (OnMapReadyCallback c : callbacks) c.onMapReady(map);
        });
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        if (map != null) {
            GoogleMap m = map;
            post(() -> callback.onMapReady(m));
        } else {
            pending.add(callback);
        }
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        map = null;
    }

    public void onLowMemory() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }
}
