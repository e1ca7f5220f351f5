package jp.lanlebex.card.ui.search

import app.card.CardInfo
import com.google.android.gms.maps.model.LatLng
import jp.lanlebex.card.ui.map.Distance

/**
 * Orders cards by their distance from latLng, nearest first; a card without a position (its
 * latitude or longitude missing) sorts after every card that has one.
 */
fun distanceComparator(latLng: LatLng): Comparator<CardInfo> = compareBy { card ->
    val lat = card.latitude
    val lon = card.longitude
    if (lat == null || lon == null) Double.MAX_VALUE else Distance.distanceInKm(latLng, LatLng(lat, lon))
}
