/*
 * Lets the user pick a map position with its address and hands both to the target fragment. The
 * MapView is forwarded each fragment lifecycle call, and onMapReady adds a draggable marker and
 * moves the camera. A long-press, a marker drag or a tap on the address bar asks LocationHelper
 * for an address or the device location. onLocAddrResolutionFinished stores the result in latLng
 * and address, and updateAddressViews redraws the bar from those fields and the resolving flag.
 * The position and address survive recreation through the saved state, and confirming calls
 * onLocationPicked, then pops the back stack.
 */
package jp.lanlebex.card.ui.cardcreate;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.location.Address;
import android.location.Location;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

import jp.lanlebex.card.location.AddressResolver;
import jp.lanlebex.card.location.LocationHelper;
import jp.lanlebex.card.ui.common.ClickDebounce;
import app.view.WindowMetricsUtils;
import jp.lanlebex.card.ui.map.MapUtil;
import jp.lanlebex.card.ui.navigation.NavigationHelper;
import jp.lanlebex.jiriri.R;

public class FragMapLocator extends Fragment implements View.OnClickListener, GoogleMap.OnMarkerDragListener,GoogleMap.OnMapLongClickListener, OnMapReadyCallback, LocationHelper.LocationListener {

    /**
     * Bit 1 of the selected entry makes newInstance drop the given position, and bit 2 blanks the
     * address. With maskIndex at 0 the entry is 0, so the arguments pass through unchanged.
     */
    private static final int[] maskTable = new int[]{0x0, 0xb, 0x3, 0x1, 0x9, 0x2};

    private static int maskIndex = 0;

    /**
     * Bits of the selected entry override a resolution result: bit 1 nulls the location, bit 2
     * nulls the address list and bit 4 swaps in an empty list. Index 0 gives 0, so results pass
     * through as received.
     */
    private static final int[] flagTable = new int[]{0x0, 0x3, 0x1, 0x5, 0x2, 0x4}; //1:位置取得失敗, 2:住所情報取得失敗 4:住所特定失敗

    private static int flagIndex = 0;

    private MapView mapView;
    private GoogleMap map;
    /**
     * Created in onCreate with this fragment as listener, so both location and address requests
     * report back through onLocAddrResolutionFinished; released in onDestroy.
     */
    private LocationHelper resolver;
    /**
     * Created at most once by addMarker and then only moved, so during a drag its position can be
     * ahead of latLng, which updates at drag end.
     */
    private Marker marker;
    private LatLng latLng;
    private String address;
    private View addressLayout;
    private TextView addressText;
    private TextView okButton;
    private View progressBar;
    private View addressLayoutContainer;
    /**
     * True from a request until onLocAddrResolutionFinished clears it; while true the bar shows
     * the spinner instead of the address.
     */
    private boolean resolving;
    private Vibrator vibrator;

    /**
     * onClick calls this only when latLng is non-null and address is non-empty.
     */
    public interface LocationPicker {
        void onLocationPicked(LatLng latLng, String address);
    }

    /**
     * The generic bound forces the caller to pass a fragment that also implements LocationPicker,
     * so the cast in onClick holds. The values are set on fields, not in arguments, so after
     * recreation only what onSaveInstanceState stored comes back.
     */
    public static <T extends Fragment &
            FragMapLocator.LocationPicker> FragMapLocator newInstance(LatLng latLng, String address, T target) {
        FragMapLocator fragment = new FragMapLocator();
        fragment.latLng = latLng;
        fragment.address = address;
        fragment.setTargetFragment(target, 0);
        if ((currentMask() & 1) != 0) {
            fragment.latLng = null;
        }
        if ((currentMask() & 2) != 0) {
            fragment.address = "";
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        resolver = new LocationHelper(getActivity(), this);
        // Saved state overrides the values from newInstance. hasLatLng tells a missing position
        // from a stored one, since a double cannot hold null.
        if (savedInstanceState != null) {
            if (savedInstanceState.getBoolean("hasLatLng", false)) {
                double lat =savedInstanceState.getDouble("lat");
                double lng = savedInstanceState.getDouble("lng");
                latLng = new LatLng(lat, lng);
            } else {
                latLng = null;
            }
            address = savedInstanceState.getString("address");
        }
        // With no position the device location is requested, but only when both fine and coarse
        // permissions are granted; otherwise the user has to long-press. A position with an empty
        // address starts a reverse lookup instead.
        if (latLng == null) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                resolving = true;
                resolver.requestLocation();
            }
        }
        if (latLng != null && TextUtils.isEmpty(address)) {
            resolving = true;
            resolver.requestAddress(toLocation(latLng));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_map_locator, container, false);
        addressLayout = rootView.findViewById(R.id.addressLayout);
        addressText = (TextView) rootView.findViewById(R.id.address);
        okButton = (TextView) rootView.findViewById(R.id.okButton);
        progressBar = rootView.findViewById(R.id.progressBar);
        addressLayoutContainer = rootView.findViewById(R.id.addressLayoutContainer);
        mapView = (MapView) rootView.findViewById(R.id.map);
        // MapView must get onCreate with the saved state before getMapAsync. addMarker here
        // returns at once because map stays null until onMapReady.
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(this);
        addMarker();
        addressLayout.setOnClickListener(this);
        addressLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The bottom padding grows by the navigation bar height so the address bar stays above it.
        addressLayoutContainer.setPadding(
                addressLayoutContainer.getPaddingLeft(),
                addressLayoutContainer.getPaddingTop(),
                addressLayoutContainer.getPaddingRight(),
                addressLayoutContainer.getPaddingBottom() + WindowMetricsUtils.INSTANCE.getNavigationBarHeight(getActivity()));
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mapView != null) mapView.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mapView != null) mapView.onResume();
        // addMarker does nothing once a marker exists. updateAddressViews syncs the bar with the
        // current state, and enableMyLocation re-checks permissions, which can change while the
        // fragment is paused.
        addMarker();
        NavigationHelper.setTitle(this, "マップ");
        updateAddressViews();
        enableMyLocation();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mapView != null) mapView.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mapView != null) mapView.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        resolver.release();
        if (mapView != null) mapView.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mapView != null) mapView.onLowMemory();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) mapView.onSaveInstanceState(outState);
        // This local shadows the field. The marker position is preferred because it is what the
        // map shows, with the field as fallback when no marker exists.
        LatLng latLng = null;
        if (marker != null) {
            latLng = marker.getPosition();
        } else {
            latLng = this.latLng;
        }
        if (latLng == null) {
            outState.putBoolean("hasLatLng", false);
        } else {
            outState.putBoolean("hasLatLng", true);
            outState.putDouble("lat", latLng.latitude);
            outState.putDouble("lng", latLng.longitude);
        }
        outState.putString("address", address);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // map is null until here, so listeners, the marker and the first camera move can only be
        // set up now; moveCamera gets the field latLng, which may be null.
        map = googleMap;
        enableMyLocation();
        map.getUiSettings().setMyLocationButtonEnabled(true);
        map.setOnMapLongClickListener((GoogleMap.OnMapLongClickListener) this);
        map.setOnMarkerDragListener((GoogleMap.OnMarkerDragListener) this);
        addMarker();
        moveCamera(this.latLng);
    }

    private void enableMyLocation() {
        if (map != null) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                map.setMyLocationEnabled(true);
            }
        }
    }

    /**
     * Each guard makes this safe to call early or repeatedly: without a map or a position it
     * waits, and with an existing marker it does nothing.
     */
    private void addMarker() {
        if (map == null) return;
        if (this.marker != null) return;
        if (latLng == null) return;
        MarkerOptions markerOptions = new MarkerOptions().position(latLng).draggable(true);
        this.marker = map.addMarker(markerOptions);
    }

    @Override
    public void onMarkerDragStart(Marker marker) {
        if (vibrator != null) vibrator.vibrate(50);
    }

    @Override
    public void onMarkerDragEnd(Marker marker) {
        // The new position is reverse-geocoded, and resolving makes the bar show the spinner until
        // the result arrives.
        latLng = marker.getPosition();
        resolving = true;
        resolver.requestAddress(toLocation(marker.getPosition()));
        updateAddressViews();
    }

    @Override
    public void onMapLongClick(LatLng latLng) {
        // The field is set first so that addMarker, when no marker exists yet, has a position to
        // place.
        this.latLng = latLng;
        if (marker != null) {
            this.marker.setPosition(latLng);
        } else {
            addMarker();
        }
        resolving = true;
        resolver.requestAddress(toLocation(latLng));
        updateAddressViews();
    }

    @Override
    public void onMarkerDrag(Marker marker) {

    }

    /**
     * Builds a Location carrying only latitude and longitude for LocationHelper; a null position
     * gives null.
     */
    private Location toLocation(LatLng latLng) {
        if (latLng == null) return null;
        Location location = new Location("");
        location.setLatitude(latLng.latitude);
        location.setLongitude(latLng.longitude);
        return location;
    }

    private LatLng toLatLng(Location location) {
        if (location == null) return null;
        return new LatLng(location.getLatitude(), location.getLongitude());
    }

    /**
     * Needs a non-null map, so it is only safe after onMapReady.
     */
    void moveCamera(LatLng latLng) {
        CameraPosition position = buildCameraPosition(latLng);
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(position.target, position.zoom));
    }

    CameraPosition buildCameraPosition(LatLng latLng) {
        Resources resources = getActivity().getResources();
        // Despite its name, this holds the screen width in dp; for example 1080 px at density
        // 2.625 gives about 411.4. It goes to MapUtil.calculateZoomLevel along with the span to
        // show.
        float density = resources.getDisplayMetrics().widthPixels / resources.getDisplayMetrics().density;
        CameraPosition.Builder builder = new CameraPosition.Builder();
        if (latLng != null) {
            // A known position is framed with a span of 500, while a missing one uses 3000000
            // around a fixed coordinate for a wide default view.
            builder.zoom(MapUtil.calculateZoomLevel(density, 500f));
            builder.target(latLng);
        } else {
            builder.zoom(MapUtil.calculateZoomLevel(density, 3000000));
            builder.target(new LatLng(37.389704, 138.650832));
        }
        return builder.build();
    }

    @Override
    public void onLocAddrResolutionFinished(Location location, List<Address> addressList, Exception e) {
        Log.i("ADDR", "onLocAddrResolutionFinished: location=" + location + " addressList=" + addressList + " e=" + e);
        if ((currentFlags() & 1) != 0) {
            location = null;
        }
        if ((currentFlags() & 2) != 0) {
            addressList = null;
        }
        if ((currentFlags() & 4) != 0) {
            addressList = new ArrayList<>();
        }
        // resolving is cleared even on failure so the spinner always goes away. A null location
        // also clears latLng, yet the marker stays where it was.
        resolving = false;
        if (location != null) {
            latLng = toLatLng(location);
            if (marker != null) {
                this.marker.setPosition(latLng);
            } else {
                addMarker();
            }
        } else {
            latLng = null;
        }
        // The address is formatted only when both the location and the list are present, so an
        // empty list still reaches AddressResolver.formatAddress, while a null list leaves address
        // null.
        if (location != null && addressList != null) {
            address = AddressResolver.formatAddress(location, addressList);
        } else {
            address = null;
        }
        updateAddressViews();
    }

    private void updateAddressViews() {
        // The bar has three states: the spinner while resolving, a message when the position or
        // address is missing, and otherwise the address with the confirm label.
        if (resolving) {
            progressBar.setVisibility(View.VISIBLE);
            addressLayout.setVisibility(View.INVISIBLE);
        } else {
            progressBar.setVisibility(View.INVISIBLE);
            addressLayout.setVisibility(View.VISIBLE);
            if (latLng == null || TextUtils.isEmpty(address)) {
                // With both permissions granted, a missing result is shown as a failure with a
                // retry label. Without them the user is asked to long-press, and the button label
                // is left blank.
                if (getActivity() != null && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    addressText.setText("位置情報の取得に失敗しました");
                    okButton.setText("再取得");
                } else {
                    addressText.setText("長押しで位置を指定してください");
                    okButton.setText("");
                }
            } else {
                addressText.setText(address);
                okButton.setText("決定");
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The permission checks below need an activity, so taps after detach are ignored.
        if (getActivity() == null) return;
        if (view.getId() == R.id.addressLayout) {
            // An incomplete state turns the tap into a retry: an address lookup if a position
            // exists, otherwise a location request.
            if (latLng == null || TextUtils.isEmpty(address)) {
                if (latLng != null) {
                    resolver.requestAddress(toLocation(latLng));
                } else {
                    // Without permissions the tap does nothing, and resolving stays false.
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    resolver.requestLocation();
                }
                resolving = true;
                updateAddressViews();
            } else {
                // A complete state confirms; the debounce stops a double tap from delivering twice
                // and popping the back stack twice.
                if (ClickDebounce.isDebounced(this)) return;
                LocationPicker target = (LocationPicker) getTargetFragment();
                if (target != null) target.onLocationPicked(latLng, address);
                getFragmentManager().popBackStack();
            }
        }
    }

    /**
     * Reads the entry at the static index; index 0 gives 0, so no bit applies.
     */
    private static int currentMask() {
        return maskTable[maskIndex];
    }

    /**
     * Reads the entry at the static index; index 0 gives 0, so onLocAddrResolutionFinished keeps
     * its inputs.
     */
    private static int currentFlags() {
        return flagTable[flagIndex];
    }

}
