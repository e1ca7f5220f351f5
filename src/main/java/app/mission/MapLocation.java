/*
 * Holds a point in degrees and turns it into a map web URI centered there at zoom level 18,
 * optionally labeled with a placemark name.
 */
package app.mission;

import android.net.Uri;

import java.util.Locale;

public class MapLocation {

    /**
     * Latitude in degrees
     */
    double latitude;
    /**
     * Longitude in degrees
     */
    double longitude;

    public MapLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public Uri toMapUri(String placemarks) {
        if (placemarks != null) {
            // Locale.US keeps a period as the decimal mark, and %f prints six decimals, so 35.5
            // becomes 35.500000. The encoded name goes in quotes inside parentheses after the
            // coordinates.
            String qLatLon = String.format(Locale.US, "%f,%f(\"%s\")", latitude, longitude, Uri.encode(placemarks));
            String llLatLon = String.format(Locale.US, "%f,%f", latitude, longitude);
            return Uri.parse(String.format(Locale.US, "http://maps.google.com/maps?q=%s&ll=%s&z=18", qLatLon, llLatLon));
        } else {
            String qlatLon = String.format(Locale.US, "%f,%f", latitude, longitude);
            return Uri.parse(String.format(Locale.US, "http://maps.google.com/maps?q=%s&ll=%s&z=18", qlatLon, qlatLon));
        }
    }
}
