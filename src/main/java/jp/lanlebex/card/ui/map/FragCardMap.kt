/*
 * Shows cards that have coordinates as markers on a Google map, filtered by a category and
 * oem-type filter, and opens card details or an area search from the map. The filter travels in a
 * Serializable Arg bundle entry, is read back in onCreate and is saved again in
 * onSaveInstanceState. onCreateView adds a child map fragment whose async callback onMapReady
 * wires the map, while the view model's card list flows through onCardListChanged into
 * MapMarkerManager. Every camera idle sends the zoom, visible bounds and corner screen points to
 * the same manager. The camera position is saved to shared preferences on pause and restored when
 * the map becomes ready.
 */
package jp.lanlebex.card.ui.map

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowInsets
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.card.toCardId
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import jp.lanlebex.card.ui.carddetail.FragCardDetailPager
import jp.lanlebex.card.ui.category.CategoryFilter
import jp.lanlebex.card.ui.category.ViewCategoryTab
import jp.lanlebex.card.ui.dialog.ActivityDetailPagerDialogCommon
import jp.lanlebex.card.ui.search.ActivitySearch
import jp.lanlebex.jiriri.R
import jp.lanlebex.jiriri.ZErr
import app.coupon2.ShopCardCache
import java.io.Serializable
import app.navigation.ActivityNavigator
import tracking.ScreenTracker

class FragCardMap : Fragment(), OnMapReadyCallback, GoogleMap.OnCameraIdleListener {
    companion object {
        /**
         * Both filter values are passed through as given, nulls included, and stored under the key
         * "arg", which onCreate and onSaveInstanceState also use.
         */
        fun newInstance(categoryId: Int?, oemType: Int?): FragCardMap {
            val i = FragCardMap()
            val b = Bundle()
            val arg = Arg(CategoryFilter(categoryId, oemType))
            b.putSerializable("arg", arg)
            i.arguments = b
            return i
        }
    }

    private val PREF_NAME = "prefs"
    private val PREF_CAMERA_LATITUDE_KEY = "mapCameraPositionLatitude"
    private val PREF_CAMERA_LONGITUDE_KEY = "mapCameraPositionLongitude"
    private val PREF_CAMERA_ZOOM_LEVEL_KEY = "mapCameraPositionZoomLevel"

    lateinit var viewCategory: ViewCategoryTab
    private lateinit var viewNearbyShopButton: View
    lateinit var viewLoading: View

    private var mapFragment: SupportMapFragment? = null
    /**
     * The map is null until onMapReady runs and again after onDestroyView, so callers either
     * return early on null or assert non-null.
     */
    internal var map: GoogleMap? = null

    private var markerManager: MapMarkerManager? = null

    /**
     * This holds the active filter; changeCategory replaces it and onSaveInstanceState persists it
     * across recreation.
     */
    internal var categoryFilter = CategoryFilter(null, null)

    private val mapReadyLiveData = MutableLiveData<Boolean>()
    private val viewModel: FragCardMapViewModel by viewModels()

    /**
     * This flag stops the bottom inset from being added to the margins again on later inset
     * dispatches.
     */
    private var isWindowsInsetConsumed = false

    class Arg(val categoryFilter: CategoryFilter): Serializable

    override fun onCreate(state: Bundle?) {
        super.onCreate(state)

        // On first creation the filter comes from the arguments, and the cast throws if they are
        // missing. After recreation, a saved state without "arg" keeps the default filter with
        // both fields null.
        if (state == null) {
            val a = requireArguments().getSerializable("arg") as Arg
            categoryFilter = a.categoryFilter
        } else {
            (state.getSerializable("arg") as Arg?)?.let { categoryFilter = it.categoryFilter }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("arg", Arg(categoryFilter))
    }

    override fun onCreateView(inflater: LayoutInflater, root: ViewGroup?, state: Bundle?): View {
        val x = inflater.inflate(R.layout.frag_card_map_z, root, false)

        viewNearbyShopButton = x.findViewById(R.id.nearbyShopButton)!!
        viewLoading = x.findViewById(R.id.loading)!!

        viewNearbyShopButton.setOnClickListener { searchInThisArea() }

        //カテゴリー
        viewCategory = x.findViewById(R.id.category)!!
        viewCategory.setOnCategoryClickListener { changeCategory(it) }
        // Selecting the category waits for the first layout pass, and the listener removes itself
        // so the selection runs once per view.
        x.viewTreeObserver.addOnGlobalLayoutListener(object: ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                x.viewTreeObserver.removeOnGlobalLayoutListener(this)
                viewCategory.selectCategory(categoryFilter)
            }
        })

        //マップ
        val mapFragment = SupportMapFragment.newInstance()
        this.mapFragment = mapFragment
        // onMapReady arrives later and dereferences markerManager with !!, so markerManager must
        // be created in this method before that callback runs.
        mapFragment.getMapAsync(this)
        val t = childFragmentManager.beginTransaction()
        t.replace(R.id.mapPlaceHolder, mapFragment, "mapChild")
        t.commit()

        // The view model is restarted with the current filter on every view creation;
        // changeCategory also restarts it when the filter changes.
        viewModel.start(categoryFilter.categoryId, categoryFilter.oemType)
        // Observers are bound to viewLifecycleOwner, so they stop delivering after onDestroyView;
        // a null oem type list throws here.
        viewModel.oemTypeList.observe(viewLifecycleOwner, Observer { viewCategory.setOemTypeList(it!!) })
        viewModel.cardList.observe(viewLifecycleOwner, Observer { onCardListChanged(it) })

        markerManager = MapMarkerManager(requireActivity())

        //ステータスバーとナビゲーションバーの外でレイアウトさせる
        x.findViewById<View>(R.id.mapViewBase)!!.setOnApplyWindowInsetsListener(View.OnApplyWindowInsetsListener { _, insets: WindowInsets ->
            if (!isWindowsInsetConsumed) {
                // Each margin is grown by the bottom system-bar inset so both views sit above the
                // navigation bar; for example, a bottom margin of 16 with an inset of 48 becomes
                // 64.
                val params = viewNearbyShopButton.layoutParams as ViewGroup.MarginLayoutParams
                val paramsLoading = viewLoading.layoutParams as ViewGroup.MarginLayoutParams

                val shopButtonBottomBackup = params.bottomMargin
                val loadingBottomBackup = paramsLoading.bottomMargin

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    params.setMargins(
                            params.leftMargin,
                            params.topMargin,
                            params.rightMargin,
                            params.bottomMargin + insets.getInsets(WindowInsets.Type.systemBars()).bottom
                    )

                    paramsLoading.setMargins(
                            paramsLoading.leftMargin,
                            paramsLoading.topMargin,
                            paramsLoading.rightMargin,
                            paramsLoading.bottomMargin + insets.getInsets(WindowInsets.Type.systemBars()).bottom
                    )
                } else {
                    params.setMargins(
                            params.leftMargin,
                            params.topMargin,
                            params.rightMargin,
                            params.bottomMargin + insets.systemWindowInsetBottom
                    )

                    paramsLoading.setMargins(
                            paramsLoading.leftMargin,
                            paramsLoading.topMargin,
                            paramsLoading.rightMargin,
                            paramsLoading.bottomMargin + insets.systemWindowInsetBottom
                    )
                }

                viewNearbyShopButton.layoutParams = params
                viewLoading.layoutParams = paramsLoading

                // Only stop adjusting once both margins actually received the inset
                if (params.bottomMargin != shopButtonBottomBackup && paramsLoading.bottomMargin != loadingBottomBackup) {
                    isWindowsInsetConsumed = true
                }
            }

            // Returning consumed insets keeps them from being passed on to other views; the
            // R-and-later path and the older path consume them through different APIs.
            return@OnApplyWindowInsetsListener if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                WindowInsets.CONSUMED
            } else {
                insets.consumeSystemWindowInsets()
            }
        })

        return x
    }

    /**
     * Removing the idle listener before dropping the map prevents onCameraIdle, which asserts the
     * map is non-null, from running after the view is gone. The marker manager is destroyed here,
     * and a new one is built in the next onCreateView.
     */
    override fun onDestroyView() {
        map?.run {
            setOnCameraIdleListener(null)
            map = null
        }

        mapFragment = null
        markerManager?.destroy()

        super.onDestroyView()
    }

    /**
     * The map is stored and handed to the marker manager before the camera moves, so the idle
     * event caused by moveCamera finds both ready.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        this@FragCardMap.map = googleMap
        markerManager!!.notifyMapReady(googleMap)

        googleMap.setOnCameraIdleListener(this)

        enableMyLocationIfMapReady()

        val p = loadLastCameraPosition()
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(p.target, p.zoom))

        googleMap.setOnMarkerClickListener {
            // Returning false hands the click back to the map's default marker handling instead of
            // opening a screen.
            if (ActivityNavigator.isNavigationThrottled(this)) {
                return@setOnMarkerClickListener false
            }

            // Markers without a MarkerInfo tag also fall back to the default handling.
            val markerInfo = it.tag as MarkerInfo? ?: return@setOnMarkerClickListener false
            val list = markerInfo.cluster.cardList
            // A cluster with one card opens the detail pager directly, while larger clusters open
            // a search list. The list call passes true only when both filter fields are null.
            if (list.size == 1) {
                //カードが１枚のみの場合
                val i = FragCardDetailPager.newInstance(0, arrayListOf(toCardId(list[0])), 53, false, null)
                ActivityNavigator.startActivitySafely(activity, ActivityDetailPagerDialogCommon.createIntent(requireActivity(), i))
            } else {
                //カードが複数枚の場合、ActivitySearch で一覧表示する
                val i = ActivitySearch.createCardListIntent(requireActivity(), list.map { toCardId(it) }, categoryFilter.categoryId == null && categoryFilter.oemType == null, 53)
                ActivityNavigator.startActivitySafely(activity, i)
            }

            return@setOnMarkerClickListener true
        }

        mapReadyLiveData.value = true
    }

    /**
     * This only enables the my-location layer when both fine and coarse permissions are already
     * granted and never requests them. It runs from onMapReady and onResume, so a grant made while
     * the screen was paused takes effect on return.
     */
    private fun enableMyLocationIfMapReady() {
        val m = map ?: return

        if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            m.isMyLocationEnabled = true
        }
    }

    /**
     * When nothing is saved, fixed coordinates are used, and the zoom is computed from the screen
     * width in dp. For example, 1080 px at density 2.75 gives about 392.7 dp.
     */
    private fun loadLastCameraPosition(): CameraPosition {
        val sp = requireActivity().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        val lat = sp.getString(PREF_CAMERA_LATITUDE_KEY, "37.389704")!!.toDouble()
        val lng = sp.getString(PREF_CAMERA_LONGITUDE_KEY, "138.650832")!!.toDouble()
        val zoom = sp.getFloat(
                PREF_CAMERA_ZOOM_LEVEL_KEY,
                MapUtil.calculateZoomLevel(requireActivity().resources.displayMetrics.widthPixels / requireActivity().resources.displayMetrics.density, 3_000_000f)
        )

        val b = CameraPosition.Builder()
        b.target(LatLng(lat, lng))
        b.zoom(zoom)
        return b.build()
    }

    /**
     * apply() writes the values in the background without blocking the caller.
     */
    private fun saveLastCameraPosition(p: CameraPosition) {
        val sp = requireActivity().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        val e = sp.edit()
        e.putString(PREF_CAMERA_LATITUDE_KEY, p.target.latitude.toString())
        e.putString(PREF_CAMERA_LONGITUDE_KEY, p.target.longitude.toString())
        e.putFloat(PREF_CAMERA_ZOOM_LEVEL_KEY, p.zoom)
        e.apply()
    }

    override fun onResume() {
        super.onResume()

        ScreenTracker.track(this, "地図で探す")

        enableMyLocationIfMapReady()
    }

    override fun onPause() {
        // The position is saved only if the map became ready before the pause.
        map?.also { m ->
            val p = m.cameraPosition
            saveLastCameraPosition(p)
        }
        super.onPause()
    }

    /**
     * The equality check on CategoryFilter skips reloading when the same filter is tapped again.
     * New results arrive later through the cardList observer.
     */
    internal fun changeCategory(newCategoryFilter: CategoryFilter) {
        if (categoryFilter == newCategoryFilter) {
            return
        }

        categoryFilter = newCategoryFilter
        viewCategory.selectCategory(newCategoryFilter)

        viewModel.start(categoryFilter.categoryId, categoryFilter.oemType)
    }

    /**
     * A null result or null card list is ignored, which leaves the current markers as they are.
     */
    private fun onCardListChanged(result: CardSearchResult?) {
        if (result?.cardList == null) {
            return
        }

        // Keep only cards that have both latitude and longitude, are not hidden from the
        // recommendations, and are on the map.
        val newResult = CardSearchResult(
                result.categoryId,
                result.oemType,
                result.cardList?.filter { it.latitude != null && it.longitude != null }
                        ?.filter { !it.isHideRecommended() }
                        ?.filter { it.isExistInMapCard() }
        )

        markerManager!!.updateItems(newResult)

        // When no card survives the filters, the loading view stays visible while the shop card
        // cache refreshes. The callback hides the loading view and shows a toast only on error
        // while an activity is still attached.
        if (newResult.cardList!!.isNotEmpty()) {
            viewLoading.visibility = View.GONE
        } else {
            viewLoading.visibility = View.VISIBLE

            ShopCardCache(requireActivity()).requestRefresh(object : ShopCardCache.ResultCallback {
                override fun onResult(success: Boolean, err: ZErr?) {
                    viewLoading.visibility = View.GONE

                    val activity = activity
                    if (err != null && activity != null) {
                        Toast.makeText(activity, R.string.card_map_update_failed, Toast.LENGTH_LONG).show()
                    }
                }
            }, lifecycleScope)
        }
    }

    /**
     * 地図で表示しているエリア内でカードリストビューを表示する
     */
    private fun searchInThisArea() {
        // The search does nothing before the map is ready and shows a toast when the visible
        // bounds are unavailable.
        val m = map ?: return
        val bounds = m.projection?.visibleRegion?.latLngBounds
        if (bounds == null) {
            Toast.makeText(requireActivity(), "エリア情報を取得できません", Toast.LENGTH_LONG).show()
            return
        }

        val i = ActivitySearch.createAreaIntent(requireActivity(), categoryFilter.categoryId, categoryFilter.oemType, bounds, 53)
        ActivityNavigator.startActivitySafely(activity, i)
    }

    /**
     * This runs after each camera movement settles, including the initial moveCamera in
     * onMapReady. It converts the northeast and southwest corners of the visible bounds to screen
     * points and passes them to the marker manager together with the zoom and bounds.
     */
    override fun onCameraIdle() {
        val m = map!!
        val projection = m.projection
        val topRight = projection.toScreenLocation(projection.visibleRegion.latLngBounds.northeast)
        val bottomLeft = projection.toScreenLocation(projection.visibleRegion.latLngBounds.southwest)
        markerManager!!.setProjection(
                m.cameraPosition.zoom,
                projection.visibleRegion.latLngBounds,
                topRight,
                bottomLeft
        )
    }
}
