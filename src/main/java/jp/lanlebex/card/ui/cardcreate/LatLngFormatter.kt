/*
 * Converts a LatLng to "lat,lng" text and back; parse returns null for any malformed text.
 */
package jp.lanlebex.card.ui.cardcreate

import com.google.android.gms.maps.model.LatLng

/** A location as text, "latitude,longitude"; null stays null. */
object LatLngFormatter {

    @JvmStatic
    fun format(latLng: LatLng?): String? = latLng?.let { "${it.latitude},${it.longitude}" }

    @JvmStatic
    fun parse(text: String?): LatLng? {
        val parts = text?.split(",") ?: return null
        // "35.6,139.7" parses, while "35.6" or "1,2,3" return null, as does a non-numeric part.
        if (parts.size != 2) return null
        val lat = parts[0].toDoubleOrNull() ?: return null
        val lng = parts[1].toDoubleOrNull() ?: return null
        return LatLng(lat, lng)
    }
}
