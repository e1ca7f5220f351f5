/*
 * Stand-in for the Google Maps SDK (play-services-maps needs Google Play services, which the host lacks): the
 * members the app calls. The map is a plain view; markers and camera moves are kept in memory, and the
 * projection is Web Mercator over the view's size.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/** The map's fragment: once its view is laid out it makes the map at that size and hands it to the callbacks. */
public class SupportMapFragment extends Fragment {
    private final List<OnMapReadyCallback> pending = new ArrayList<>();
    private GoogleMap map;

    public static SupportMapFragment newInstance() {
        return new SupportMapFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.post(() -> {
            if (getView() == null) return;
            map = new GoogleMap(view.getWidth(), view.getHeight(), view.getResources().getDisplayMetrics().density);
            List<OnMapReadyCallback> callbacks = new ArrayList<>(pending);
            pending.clear();
            for (OnMapReadyCallback c : callbacks) c.onMapReady(map);
        });
    }

    @Override
    public void onDestroyView() {
        map = null;
        super.onDestroyView();
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        if (map != null) {
            GoogleMap m = map;
            requireView().post(() -> callback.onMapReady(m));
        } else {
            pending.add(callback);
        }
    }
}
