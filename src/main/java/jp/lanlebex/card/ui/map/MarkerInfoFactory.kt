package jp.lanlebex.card.ui.map

import androidx.fragment.app.FragmentActivity
import app.category.CategoryRegistry
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import jp.lanlebex.card.sdk.data.CardIdFactory
import jp.lanlebex.jiriri.R

/**
 * Builds the marker of a card cluster: a circle in the colours of the shown category with the number of cards,
 * centred on the cluster. Icons are shared between markers of equal key (count and colours, and the
 * card for single cards). Larger clusters draw above smaller ones.
 */
class MarkerInfoFactory(private val activity: FragmentActivity) {

    private val icons = HashMap<MarkerInfo.BitmapDescriptorKey, BitmapDescriptor>()

    fun getMarkerWidthPxHint(): Int = activity.resources.getDimensionPixelSize(R.dimen.map_marker_frame_size)

    fun getMarkerHeightPxHint(): Int = activity.resources.getDimensionPixelSize(R.dimen.map_marker_frame_size)

    fun getMarkerInfo(cluster: CardCluster, categoryId: Int?, oemType: Int?): MarkerInfo {
        val cards = cluster.cardList
        val colors = CategoryRegistry.getColorsFor(categoryId, oemType)
        val uniqueId = cards.firstOrNull()?.let { CardIdFactory.createUniqueMasterId(it.cardType, it.cardId) } ?: 0L
        val key = MarkerInfo.BitmapDescriptorKey(cards.size, uniqueId, colors)
        val icon = synchronized(icons) {
            icons.getOrPut(key) {
                BitmapDescriptorFactory.fromBitmap(
                    CircleMarkerDrawer.createBitmap(activity, cards.size, colors.text, colors.background)
                )
            }
        }
        val options = MarkerOptions()
            .position(LatLng(cluster.lat, cluster.lon))
            .icon(icon)
            .anchor(0.5f, 0.5f)
            .zIndex(cards.size.toFloat())
        return MarkerInfo(cluster, options)
    }
}
