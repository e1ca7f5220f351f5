package jp.lanlebex.card.ui.map;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public class MapUtil {
    // 赤道の長さ
    static final double EQUATOR_LENGTH = 40075004;

    // 2点間経度差の計算
    /***
     * Difference between two longitudes (°), wrapped into 0 to 360.
     */
    public static double distanceBetweenLatitudeOfPoints(double latitude, double latitudeForCompare) {
        double greaterLatutude = latitude;
        double smallerLatutude = latitudeForCompare;

        // Java's % keeps the sign of the dividend, so 360 is added first to keep the result
        // non-negative for inputs within ±180. East -170 and west 170 give 20, a span across the
        // antimeridian.
        double result = (greaterLatutude + 360 - smallerLatutude) % 360;
        return result;
    }

    /***
     * Shift the longitude into the range from -180 degrees to 180 degrees.
     */
    public static double normalizeLongitude(double longitude) {
        // Maps 190 to -170. The result falls in -180..180 only for inputs of -180 or more, because
        // % keeps the sign.
        double result = ( longitude + 180.0 ) % 360.0 - 180.0;
        return result;
    }

    /***
     * Calculate the longitude difference from the bounds.
     */
    public static double widthOfLatLngBounds(LatLngBounds bounds) {
        double result = distanceBetweenLatitudeOfPoints(bounds.northeast.longitude, bounds.southwest.longitude);
        return result;
    }

    /***
     * Calculate the latitude difference from the bounds.
     */
    public static double heightOfLatLngBounds(LatLngBounds bounds) {
        double result = bounds.northeast.latitude - bounds.southwest.latitude;
        return result;
    }

    /***
     * Calculate the zoom level from the minimum zoom size.
     */
    public static float calculateZoomLevel(float minLatutudeDistance, float mapViewWidth) {
        // log2 of the distance in metres per view pixel, divided by a 256-pixel tile.
        float result = (float)log(2, ((minLatutudeDistance * EQUATOR_LENGTH) / mapViewWidth) / 256 );
        return result;
    }

    /***
     * From bounds, newly generate a LatLngBounds of a given magnification size.
     */
    public static LatLngBounds latLngBoundsMultiply(LatLngBounds bounds, double multiple) {
        double widthLL = widthOfLatLngBounds(bounds);
        double heightLL = heightOfLatLngBounds(bounds);

        // Scales about the centre. A width of 2° with multiple 1.5 becomes 3°, each side moving
        // 0.5°.
        double newWidth = widthLL * multiple;
        double newHeight = heightLL * multiple;

        // new longitude
        double newWidthLongitudeEast = normalizeLongitude( bounds.northeast.longitude - widthLL / 2 + newWidth / 2);
        double newWidthLongitudeWest = normalizeLongitude( bounds.southwest.longitude + widthLL / 2 - newWidth / 2);

        // normalize
        if (widthLL > distanceBetweenLatitudeOfPoints(newWidthLongitudeEast, newWidthLongitudeWest)) {
            newWidthLongitudeEast = normalizeLongitude( (bounds.northeast.longitude + bounds.southwest.longitude) / 2);
            newWidthLongitudeWest = normalizeLongitude( newWidthLongitudeEast + 0.000001 );
        }

        // new latitude
        double newHeightLatitudeNorth = bounds.northeast.latitude - heightLL / 2 + newHeight / 2;
        double newHeightLatitudeSouth = bounds.southwest.latitude + heightLL / 2 - newHeight / 2;

        return new LatLngBounds(
                new LatLng(newHeightLatitudeSouth, newWidthLongitudeWest)
                , new LatLng(newHeightLatitudeNorth, newWidthLongitudeEast));
    }

    /**
     * Calculate the log.
     */
    static double log(double base, double value) {
        // Change of base: log_b(x) = ln x / ln b.
        return Math.log(value)/Math.log(base);
    }
}
