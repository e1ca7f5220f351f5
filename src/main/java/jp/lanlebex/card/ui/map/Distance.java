/*
 * Static helpers for rough geographic maths on map LatLng values, in kilometres.
 */
package jp.lanlebex.card.ui.map;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Googleマップ2点間距離を算出
 */
public class Distance {

    // 地球の半径(km)..Googleマップ座標
    private static final double EARTH_RADIUS = 6378.137;


    /**
     * 近似LatLngBoundsを作る
     * radiusはkm単位で指定する
     */
    public static LatLngBounds approxLatLngBounds(LatLng latLng, float radius) {
        // The radius is converted to metres, then to degrees with fixed metres-per-degree values
        // that ignore latitude. For example, 1 km gives ±0.00896° latitude and ±0.0111° longitude.
        radius *= 1000f;
        // 1度あたりの距離(m)で割って度に変換
        double radius_lat = radius / 111600f;
        double radius_lng = radius / 90000f;
        LatLng southwest = new LatLng(latLng.latitude - radius_lat, latLng.longitude - radius_lng);
        LatLng northeast = new LatLng(latLng.latitude + radius_lat, latLng.longitude + radius_lng);
        return new LatLngBounds(southwest, northeast);
    }

    /**
     * 2地点の距離を計算する
     *
     * @param A 地点A
     * @param B 地点B
     * @return 距離(km)
     */
    public static double distanceInKm(LatLng A,LatLng B){
        //ラジアンに変換
        double ax = (A.latitude * Math.PI / 180);
        // Here x holds latitude and y holds longitude. The spherical law of cosines below gives
        // the central angle, and Math.min caps rounding error above 1 so identical points yield 0
        // rather than NaN.
        double ay = (A.longitude * Math.PI / 180);
        double bx = (B.latitude * Math.PI / 180);
        double by = (B.longitude * Math.PI / 180 );

        // 2点間の距離をラジアンで表す
        double d = Math.acos(Math.min(1.0, Math.sin(ax) * Math.sin(bx)
                + Math.cos(ax) * Math.cos(bx) * Math.cos(by - ay)));

        //2点間の距離を返す(km)
        return d * EARTH_RADIUS;
    }
}
