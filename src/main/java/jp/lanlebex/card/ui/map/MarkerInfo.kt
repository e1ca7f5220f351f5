/*
 * Carries one cluster together with its marker options and an icon that may arrive later.
 * changeDescriptor stores and forwards the icon on the main thread, and setOnImageLoadedListener
 * replays an icon that was already stored, so the listener gets it whichever call comes first.
 * BitmapDescriptorKey identifies a rendered marker icon.
 */
package jp.lanlebex.card.ui.map

import androidx.lifecycle.LifecycleCoroutineScope
import app.category.CategoryRegistry.ColorPair
import com.google.android.gms.maps.model.MarkerOptions
import imagefetch.BitmapFetcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.google.android.gms.maps.model.BitmapDescriptor

class MarkerInfo(val cluster: CardCluster, val markerOptions: MarkerOptions) {

    private var onImageLoaded: ((BitmapDescriptor)->Unit)? = null
    private var loadedDescriptor: BitmapDescriptor? = null
    var receiver: BitmapFetcher.Receiver? = null

    fun changeDescriptor(descriptor: BitmapDescriptor, lifecycleCoroutineScope: LifecycleCoroutineScope) {
        // Both the store and the callback run on the main thread, where the listener touches the
        // Marker.
        lifecycleCoroutineScope.launch(Dispatchers.Main){
            loadedDescriptor = descriptor
            onImageLoaded?.invoke(descriptor)
        }
    }

    fun setBitmapFetcherReceiver(receiver : BitmapFetcher.Receiver?) {
        this.receiver = receiver
    }
    fun setOnImageLoadedListener(onImageLoaded: (BitmapDescriptor)->Unit){
        this.onImageLoaded = onImageLoaded
        // Replays an icon that arrived before the listener was set.
        loadedDescriptor?.also {
            onImageLoaded.invoke(it)
        }
    }

    /**
     * Single-card keys match on card id and colors; other keys match on count and colors only, so
     * two 5-card clusters with equal colors share a key. hashCode mixes in the id only when count
     * is 1, which keeps it consistent with equals.
     */
    class BitmapDescriptorKey(val count: Int, private val cardUniqueId: Long, private val clusterColor: ColorPair) {
        override fun equals(other: Any?): Boolean {
            if (other !is BitmapDescriptorKey){
                return false
            }

            if (count == 1 && other.count == 1){
                return cardUniqueId == other.cardUniqueId &&
                        clusterColor.background == other.clusterColor.background &&
                        clusterColor.text == other.clusterColor.text

            }


            return count == other.count &&
                    clusterColor.background == other.clusterColor.background &&
                    clusterColor.text == other.clusterColor.text
        }

        override fun hashCode(): Int {
            var result = clusterColor.background
            result = result xor clusterColor.text
            if (count == 1) result = result xor cardUniqueId.toInt()
            result = result xor count
            return result
        }
    }
}
