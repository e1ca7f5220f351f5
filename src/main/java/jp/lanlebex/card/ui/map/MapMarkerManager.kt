/*
 * Keeps Google Map markers in step with a card search result: it groups cards into clusters about
 * one marker apart on screen and shows one marker per cluster near the view. Projection changes,
 * map readiness and new results are applied as coroutines on one private HandlerThread, so
 * clustering and the fields it reads are handled in order on one thread. All Marker calls then hop
 * to the main thread. Markers move between three lists (shown, fading out, and an invisible pool
 * that getMarker reuses before adding new ones), and destroy removes them all and stops the
 * thread.
 */
package jp.lanlebex.card.ui.map

import android.animation.Animator
import android.animation.ObjectAnimator
import android.graphics.Point
import android.os.Handler
import android.os.HandlerThread
import android.util.Log
import androidx.annotation.Keep
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.android.asCoroutineDispatcher
import kotlinx.coroutines.launch
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import kotlin.math.abs

class MapMarkerManager(internal var activity: FragmentActivity) {
    companion object {
        /**
         * Factor by which the visible bounds are enlarged to get the area that receives markers,
         * so short pans stay inside it without reclustering.
         */
        const val MAP_VISIBLE_SIZE_RATE = 2.0
    }

    private var searchResult: CardSearchResult? = null
    private var map: GoogleMap? = null
    private var bounds: LatLngBounds? = null
    /**
     * Latest camera state, written only on the marker thread; pointNE and pointSW are the screen
     * positions of the bounds' corners, used to turn marker pixel size into degrees.
     */
    private var zoomLevel = 0.0f
    private var pointNE: Point? = null
    private var pointSW: Point? = null

    /**
     * A marker sits in at most one of these lists, and is moved between them on the main thread.
     */
    private val invisibleMarkers = ArrayList<Marker>()
    private val animatingMarkers = ArrayList<Marker>()
    internal val visibleMarkers = ArrayList<Marker>()

    private var markerInfoFactory: MarkerInfoFactory  = MarkerInfoFactory(activity)
    /**
     * Marker size in pixels, used by generateClusterList to set the cluster spacing.
     */
    private var unitSizeWidth = markerInfoFactory.getMarkerWidthPxHint()
    private var unitSizeHeight = markerInfoFactory.getMarkerHeightPxHint()

    private var animator:ObjectAnimator? = null
    private var clusterList:List<CardCluster>? = null
    /**
     * -1 means no clustering has run yet; generateClusterList sets this and lastBounds, and
     * markerBounds is the enlarged area the current markers were built for.
     */
    private var lastZoomLevel = -1.0f
    private var lastBounds: LatLngBounds? = null
    private var markerBounds: LatLngBounds? = null

    private val markerHandlerThread = HandlerThread("mapMarker")
    private val markerHandlerCtx: CoroutineDispatcher

    init {
        markerHandlerThread.start()
        // One thread behind the dispatcher, so queued coroutines run one at a time in launch
        // order.
        markerHandlerCtx = Handler(markerHandlerThread.looper).asCoroutineDispatcher("mapMarker")
    }

    fun destroy() {
        animator?.cancel()
        listOf(visibleMarkers, animatingMarkers, invisibleMarkers).forEach {
            it.forEach {
                it.setTag(null)
                it.setIcon(null)
                it.remove();
            }
            it.clear()
        }
        map?.also { it.clear() }
        map = null
        markerHandlerThread.quit()
    }

    fun setProjection(zoomLevel: Float, bounds: LatLngBounds, pointNE: Point, pointSW: Point){
        // Applied on the marker thread, between clustering runs, so a run sees one consistent set.
        activity.lifecycleScope.launch(markerHandlerCtx) {
            this@MapMarkerManager.zoomLevel = zoomLevel
            this@MapMarkerManager.bounds = bounds
            this@MapMarkerManager.pointNE = pointNE
            this@MapMarkerManager.pointSW = pointSW

            // Once clustering has run, recluster when zoom moved by more than 0.25: last 12.0 and
            // new 12.3 gives 12.05 > 12.0, so it reclusters, while new 12.2 does not.
            if (lastZoomLevel != -1.0f){
                if (zoomLevel - 0.25 > lastZoomLevel ||
                    zoomLevel + 0.25 < lastZoomLevel ||
                    lastBounds == null
                ){
                    processCardIfReady(true)
                    return@launch
                }
                // Same zoom: a pan that keeps both view corners inside markerBounds needs no work,
                // so it returns without queuing anything.
                markerBounds?.also {
                    if (!it.contains(bounds.northeast) || !it.contains(bounds.southwest)){
                        processCardIfReady(true)
                    }
                    return@launch
                }
            }
            // Reached on the first run, or when no markerBounds has been stored yet.
            processCardIfReady(true)
        }
    }

    fun notifyMapReady(map: GoogleMap?) {
        this.map = map
        activity.lifecycleScope.launch(markerHandlerCtx) { processCardIfReady(true) }
    }

    fun updateItems(searchResult: CardSearchResult){
        activity.lifecycleScope.launch(markerHandlerCtx) {
            this@MapMarkerManager.searchResult = searchResult
            processCardIfReady(true)
        }
    }

    /**
     * Does nothing until a result with a card list, a map and bounds are all present; whichever of
     * the three entry calls supplies the last piece starts the first run.
     */
    private fun processCardIfReady(regenerateClusterList: Boolean){
        val searchResult = this.searchResult ?: return
        searchResult.getCardList() ?: return
        this.map ?: return
        val bounds = this.bounds ?: return

        // Equal corners mean a zero-size view, so there is nothing to place.
        if (bounds.northeast == bounds.southwest){
            return
        }

        // Queued behind the current marker-thread coroutine rather than run inline; it reads
        // this.bounds when it runs, so it uses whatever projection was set last by then.
        activity.lifecycleScope.launch(markerHandlerCtx) {
            val start = System.currentTimeMillis()
            val markerBounds = MapUtil.latLngBoundsMultiply(this@MapMarkerManager.bounds!!, MAP_VISIBLE_SIZE_RATE)
            if (regenerateClusterList) {
                clusterList = generateClusterList(this@MapMarkerManager.bounds!!, markerBounds)
            }
            val genStart = System.currentTimeMillis() - start
            Log.i("map", "gen clusterList=" + genStart + "ms numCluster=" + clusterList!!.size + " numCards=" + this@MapMarkerManager.searchResult!!.getCardList()!!.size)

            assignMarkers(clusterList!!, markerBounds)
            // Stored only after assignment, so setProjection compares later pans against the area
            // these markers cover.
            this@MapMarkerManager.markerBounds = markerBounds
        }
    }


    /**
     * Builds a MarkerInfo for each cluster whose centre lies in markerBounds on the marker thread,
     * then switches to the main thread for every Marker call.
     */
    private fun assignMarkers(clusterList: List<CardCluster>, markerBounds: LatLngBounds) {
        val clusterMarkerOptions = ArrayList<MarkerInfo>()

        val start = System.currentTimeMillis()

        // 表示範囲内のクラスターのマーカーを作成
        clusterList.forEach {
            if (markerBounds.contains(LatLng(it.lat, it.lon))){
                clusterMarkerOptions.add(markerInfoFactory.getMarkerInfo(it, searchResult!!.getCategoryId(), searchResult!!.getOemType()))
            }
        }

        Log.i("map", "generate markers=" + (System.currentTimeMillis() - start))

        activity.lifecycleScope.launch(Dispatchers.Main) {
            // マーカーの追加

            val newMarkers = ArrayList<Marker>()
            val start = System.currentTimeMillis()
            clusterMarkerOptions.forEach {
                val marker = getMarker(it)
                if (marker != null) {
                    newMarkers.add(marker)

                    // The tag ties the marker to this MarkerInfo; the listener applies a late
                    // image only while the tag still matches, and fadeOutVisibleMarkers clears
                    // tags, so an image arriving after the marker was retired is ignored.
                    marker.setTag(it)

                    it.setOnImageLoadedListener { imageLoaded ->
                        if (marker.getTag() == it) {
                            marker.setIcon(imageLoaded)
                        }
                    }
                }
            }

            // 表示中のマーカーを一旦非表示にする
            fadeOutVisibleMarkers()

            // New markers are taken from the pool before the fade-out starts and added here after
            // it, so the fade covers only the old set.
            visibleMarkers.addAll(newMarkers)

            Log.i("map", "add and remove markers=" + (System.currentTimeMillis() - start) + "ms")
        }

    }

    internal fun fadeOutVisibleMarkers() {
        // Cancelling the previous fade runs its cancel listener, which hides and pools whatever is
        // still in animatingMarkers before this fade reuses that list; Android then also calls
        // onAnimationEnd, which finds the list empty.
        animator?.cancel()

        animatingMarkers.addAll(visibleMarkers)
        visibleMarkers.clear()

        animatingMarkers.forEach {
            // Cleared so pending image callbacks no longer change these markers.
            it.setTag(null)
        }

        animator = ObjectAnimator.ofFloat(object {
            // @Keep preserves setAlpha so ObjectAnimator can find it by reflection for the "alpha"
            // property; each frame sets the same alpha on every fading marker.
            @Keep
            fun setAlpha(value: Float) {
                animatingMarkers.forEach {
                    it.setAlpha(value)
                }
            }
        }, "alpha", 1.0f, 0.0f).apply {
            duration = 200
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    animatingMarkers.forEach {
                        it.setVisible(false)
                        // Alpha is reset so a marker later reused from the pool shows at full
                        // opacity.
                        it.setAlpha(1f)
                    }
                    invisibleMarkers.addAll(animatingMarkers)
                    animatingMarkers.clear()
                }

                override fun onAnimationCancel(animation: Animator) {
                    animatingMarkers.forEach {
                        it.setVisible(false)
                        it.setAlpha(1f)
                    }
                    invisibleMarkers.addAll(animatingMarkers)
                    animatingMarkers.clear()
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
        }
        animator!!.start()
    }


    private fun generateClusterList(bounds: LatLngBounds, markerBounds: LatLngBounds): List<CardCluster> {
        var latDiff: Double
        var lonDiff: Double

        // Spacing is 0.8 marker sizes in degrees: marker px / screen px between corners * degree
        // span. For example, 100 px, 1000 px and 10° give 0.8°. The +360 % 360 handles views
        // across the antimeridian: NE -170 and SW 170 give 20°.
        lonDiff = unitSizeWidth * 0.8 / (abs(pointNE!!.x - pointSW!!.x)) * ((bounds.northeast.longitude - bounds.southwest.longitude + 360.0) % 360.0)
        latDiff = unitSizeHeight * 0.8 / (abs(pointNE!!.y - pointSW!!.y)) * abs(bounds.northeast.latitude - bounds.southwest.latitude)

        clusterList = createClusters(searchResult!!.getCardList()!!, latDiff, lonDiff, markerBounds)

        // Recorded for the zoom and bounds checks in the next setProjection.
        lastZoomLevel = zoomLevel
        lastBounds = this.bounds

        return clusterList!!
    }

    /**
     * Takes the most recently pooled invisible marker, re-showing it and copying icon, z-index and
     * anchor from the options; only when the pool is empty does it add a new marker, which
     * requires map to be non-null.
     */
    internal fun getMarker(option: MarkerInfo): Marker? {
        var newMarker: Marker?

        if (invisibleMarkers.size > 0) {
            newMarker = invisibleMarkers.removeAt(invisibleMarkers.size - 1)

            newMarker.setVisible(true)
            newMarker.setIcon(option.markerOptions.icon)
            newMarker.setZIndex(option.markerOptions.zIndex)
            newMarker.setAnchor(option.markerOptions.anchorU, option.markerOptions.anchorV)
        } else {
            newMarker = map!!.addMarker(option.markerOptions)
        }

        return newMarker
    }
}
