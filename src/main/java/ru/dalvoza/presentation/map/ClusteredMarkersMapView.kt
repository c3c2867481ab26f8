/*
 * A MapKit map view that shows markers grouped into named layers of clustered placemarks, gives
 * each placemark an icon for its state, and moves the camera to markers, to the user's location or
 * by single zoom steps. Public setters such as setLayers, changeSelectedMarker and
 * setSpecialMarkerIds update the state object in presenter and then call back into this view
 * through presenter.view to change icons, visibility or the camera. markersById, layersById,
 * visibleLayers and clusterMarkers are shared with the listener and closure objects that are built
 * here with this view. As a lifecycle observer it starts and stops MapKit through a shared
 * counter, so onStart and onStop calls must come in pairs.
 */
package ru.dalvoza.presentation.map

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PointF
import android.util.AttributeSet
import android.util.TypedValue
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.yandex.mapkit.Animation
import com.yandex.mapkit.MapKitFactory
import com.yandex.mapkit.geometry.BoundingBoxHelper
import com.yandex.mapkit.geometry.Point
import com.yandex.mapkit.geometry.Polyline
import com.yandex.mapkit.logo.Alignment
import com.yandex.mapkit.logo.HorizontalAlignment
import com.yandex.mapkit.logo.VerticalAlignment
import com.yandex.mapkit.map.CameraPosition
import com.yandex.mapkit.map.Cluster
import com.yandex.mapkit.map.ClusterizedPlacemarkCollection
import com.yandex.mapkit.map.IconStyle
import com.yandex.mapkit.mapview.MapView
import com.yandex.runtime.image.ImageProvider
import androidx.core.content.ContextCompat as ColorResolver
import geo.GeoPoint
import logging.ErrorReporter
import mapkit.MapKitRefCounter
import app.map.Marker
import java.util.WeakHashMap
import kotlin.math.max
import kotlin.math.min

class ClusteredMarkersMapView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : MapView(context, attrs, defStyle), ClusteredMarkersView, DefaultLifecycleObserver {

    /**
     * Zoom asked for by the last changeZoom call. The next step builds on it instead of the live
     * camera zoom, so quick repeated taps add up while an animated move is still running.
     */
    var targetZoom: Float? = null
    /**
     * Built on first use with this view; the methods below reach the view again through
     * presenter.view.
     */
    private val presenter by lazy { ClusteredMarkersState(this) }
    /**
     * Placemark holders keyed by marker id; an id with no holder makes the icon, visibility and
     * selection calls below do nothing for it.
     */
    internal val markersById = mutableMapOf<String, MarkerHolder>()
    /**
     * For each layer id, that layer's holders; getOrPut in showLayers adds an empty map the first
     * time a layer id is seen.
     */
    private val layersById = mutableMapOf<String, MutableMap<String, MarkerHolder>>()
    /**
     * Used as a weak set of clusters, so clusters no longer referenced elsewhere can be collected
     * without being removed here; setClusterBackgroundColor redraws the ones still valid.
     */
    internal val clusterMarkers = WeakHashMap<Cluster, Unit>()
    /**
     * Draws cluster icons at 1.28 times their bitmap size.
     */
    private val clusterIconStyle = IconStyle().apply {
        scale = 1.28f
    }
    /**
     * Shared by marker icons: the anchor at the horizontal centre and bottom edge puts the pin's
     * tip on the point, and zIndex 800 matches the unfocused level in setMarkerIconType.
     */
    internal val markerIconStyle = IconStyle().apply {
        zIndex = 800f
        anchor = PointF(0.5f, 1f)
    }
    internal val markerTapListener =
        ClusterTapZoomListener(this)
    internal val clusterListener = ClusterListener(this)
    internal val cameraListener = CameraListener2(this)
    /**
     * Bound to this view's mapWindow; it is given its listener and made visible in init.
     */
    private val userLocationLayer = MapKitFactory.getInstance().createUserLocationLayer(mapWindow)
    internal val mapListener = MapInputListener(this)
    /**
     * Clusterized collections keyed by layer id, whose visibility setVisibleLayerIds switches.
     */
    internal val visibleLayers = mutableMapOf<String, ClusterizedPlacemarkCollection>()

    /**
     * Resource ids are kept next to the built providers so applyIconResources can tell whether a
     * requested icon differs from the current one.
     */
    @DrawableRes
    var unselectedIconRes: Int = ru.pridano.customer.R.drawable.ic_map_pin_unselected

    @DrawableRes
    var selectedIconRes: Int = ru.pridano.customer.R.drawable.ic_map_pin_selected

    @DrawableRes
    var inactiveIconRes: Int = ru.pridano.customer.R.drawable.ic_shop_inactive

    @DrawableRes
    var youAreHereIconRes: Int = ru.pridano.customer.R.drawable.ic_shop_you_are_here

    @DrawableRes
    var flagshipIconRes: Int = ru.pridano.customer.R.drawable.ic_map_pin_flagship


    /**
     * Bitmap providers are drawn once at construction; applyIconResources replaces them.
     */
    internal var unselectedIcon = createIconProvider(ru.pridano.customer.R.drawable.ic_map_pin_unselected)
    private var selectedIcon = createIconProvider(selectedIconRes)
    private var inactiveIcon = createIconProvider(inactiveIconRes)
    private var youAreHereIcon = createIconProvider(youAreHereIconRes)
    private var flagshipIcon = createIconProvider(flagshipIconRes)

    /**
     * Starts as the theme's colorAccent: resolveAttribute fills the TypedValue and its data field
     * holds the resolved color int.
     */
    @ColorInt
    private var clusterBackgroundColor: Int = TypedValue().also {
        context.theme.resolveAttribute(ru.pridano.customer.R.attr.colorAccent, it, true)
    }.data

    /**
     * Fixes the map to 2D with rotation gestures off, puts the logo at the bottom left, and shows
     * the user's location.
     */
    init {
        val userLocationListener = UserLocationIconListener(context, this)
        map.run {
            set2DMode(true)
            logo.setAlignment(Alignment(HorizontalAlignment.LEFT, VerticalAlignment.BOTTOM))
            isRotateGesturesEnabled = false
        }
        userLocationLayer.setObjectListener(userLocationListener)
        userLocationLayer.isVisible = true
    }

    /**
     * Clears every map object, markers and clusters alike, when the owner is destroyed.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        map.mapObjects.clear()
    }

    override fun onStart(owner: LifecycleOwner) {
        // Only the first started view starts MapKit: the count goes from 0 to 1 here, and a second
        // view sees 1 and skips the call.
        if (MapKitRefCounter.count == 0) {
            MapKitFactory.getInstance().onStart()
        }
        MapKitRefCounter.count++
        super<MapView>.onStart()
    }

    override fun onStop(owner: LifecycleOwner) {
        // The count is lowered first, so only the view that takes it from 1 to 0 stops MapKit.
        MapKitRefCounter.count--
        if (MapKitRefCounter.count == 0) {
            MapKitFactory.getInstance().onStop()
        }
        super<MapView>.onStop()
    }

    /**
     * Hides each holder whose model id is in the set and shows every other one, so ids left out of
     * a later call become visible again; for example, {"a"} hides a and shows b.
     */
    override fun setSpecialMarkers(hiddenMarkerIds: Set<String>) {
        markersById.forEach {
            val show = !hiddenMarkerIds.contains(it.value.model.id)
            it.value.placemark.isVisible = show
        }
    }

    fun setCurrentMarker(shopId: String) {
        // The selected marker keeps its icon; otherwise, and also when nothing is selected (null
        // differs from shopId), the marker gets the CURRENT icon. currentId is stored in both
        // cases.
        if (presenter.markersById[presenter.selectedId]?.id != shopId) {
            presenter.view.setMarkerIconType(
                shopId,
                MarkerViewModel.IconType.CURRENT,
                false
            )
        }
        presenter.currentId = shopId
    }

    fun setLayers(layers: List<ClusteredMarkerLayer>) {
        presenter.layers = layers.associateBy { it.id }
        // If an id appears in more than one layer, associateBy keeps the last marker with that id.
        presenter.markersById = layers.asSequence().flatMap { it.markers.asSequence() }.associateBy { it.id }
        val layersVm = presenter.layers.values.map { layer ->
            ClusteredMarkerLayerVm(
                layer.id,
                layer.markers.map { marker ->
                    MarkerViewModel(
                        marker.id,
                        marker,
                        presenter.iconTypeOf(marker)
                    )
                }
            )
        }
        presenter.view.showLayers(ArrayList(layersVm))
        // Reapplies the hidden ids stored in presenter.markerIds so newly shown placemarks respect
        // them.
        presenter.view.setSpecialMarkers(presenter.markerIds)
    }

    fun setSpecialMarkerIds(ids: Set<String>) {
        presenter.specialMarkerIds = ids
        // Each id gets the SPECIAL icon at the unfocused z level. Ids that were special before but
        // are missing from the new set keep their icon here.
        ids.forEach {
            presenter.view.setMarkerIconType(it, MarkerViewModel.IconType.SPECIAL, false)
        }
    }

    override fun setMarkerSelected(shopId: String, recentreCamera: Boolean) {
        val props = markersById[shopId]
        props?.placemark?.let { placemark ->
            val latitude = placemark.geometry.latitude
            val longitude = placemark.geometry.longitude
            val point = Point(latitude, longitude)
            val current = map.cameraPosition
            // With recentreCamera the zoom becomes 72.5% of the map's maximum (max 21 gives
            // 15.225); otherwise the current zoom, azimuth and tilt are kept, and the move is
            // animated over 0.3 s.
            val position =
                CameraPosition(
                    point,
                    if (recentreCamera) { map.maxZoom * 0.725f } else current.zoom,
                    current.azimuth,
                    current.tilt
                )
            try {
                map.move(
                    position,
                    Animation(Animation.Type.SMOOTH, 0.3f),
                    null
                )
            } catch (e: Exception) {
                // A failed move is reported with the marker id, its coordinates and the camera
                // values, not thrown.
                RuntimeException(
                    "shopId: $shopId " +
                            "lat: $latitude lon: $longitude " +
                            "zoom: ${position.zoom} azimuth: ${position.azimuth} tilt: ${position.tilt}",
                    e
                ).also {
                    ErrorReporter.report(it)
                }
            }
        }
    }

    override fun setMarkerIconType(
        shopId: String,
        iconType: MarkerViewModel.IconType,
        focus: Boolean
    ) {
        markersById[shopId]?.let { props ->
            val placemark = props.placemark
            if (placemark != null) {
                placemark.setIcon(iconProviderFor(iconType))
                placemark.setIconStyle(markerIconStyle)
                // A focused pin gets zIndex 1000 so it draws above the others at 800; the style is
                // set again each time because the icon is replaced.
                placemark.zIndex = if (focus) { 1000f } else { 800f }
            }
        }
    }

    override fun showLayers(layers: ArrayList<ClusteredMarkerLayerVm>) {
        layers.forEach { layerVm ->
            ErrorReporter.log("show markers called")
            val shopVms = layerVm.markers
            val layer = layersById.getOrPut(layerVm.id) { mutableMapOf() }

            // Only the sets of ids are compared, so the same markers with changed data or in
            // another order do not rebuild the layer.
            val currentIds = layer.values.map { it.model.id }.toSet()
            val newIds = shopVms.map { it.marker.id }.toSet()

            if (currentIds != newIds) {
                trace(
                    "showMarkers",
                    ClusteredMarkersMapViewShowLayerClosure(this, layerVm, shopVms, layer)
                )
            }
        }
    }

    fun iconProviderFor(iconType: MarkerViewModel.IconType): ImageProvider =
        when (iconType) {
            // CURRENT and SELECTED share the selected icon.
            MarkerViewModel.IconType.NORMAL -> unselectedIcon
            MarkerViewModel.IconType.CURRENT -> selectedIcon
            MarkerViewModel.IconType.INACTIVE -> inactiveIcon
            MarkerViewModel.IconType.SPECIAL -> youAreHereIcon
            MarkerViewModel.IconType.SELECTED -> selectedIcon
        }

    override fun showMarkers(markers: List<Marker>, focus: Boolean) {
        ErrorReporter.log("focusToMarkers called")

        // Converts to MapKit points; focus picks an animated move over an instant one.
        val points = markers.map { Point(it.location.latitude, it.location.longitude) }

        fitCameraToPoints(points, focus)
    }

    fun recenterOnTarget() {
        // The layer gives no camera position until the user's location is known, and in that case
        // the camera stays put; a single point uses the one-point padding in fitCameraToPoints.
        val userLocationLayerPosition = userLocationLayer.cameraPosition()
        if (userLocationLayerPosition != null) {
            val targetLocation = userLocationLayerPosition.target
            if (targetLocation != null) {
                fitCameraToPoints(listOf(targetLocation), true)
            }
        }
    }

    fun focusOnMarkers(focusedMarkerIds: Set<String>, focusOnCurrent: Boolean) {
        // Unknown ids are dropped, and if none are left the camera does not move.
        val markers = focusedMarkerIds.mapNotNull { id ->
            presenter.markersById[id]
        }
        if (markers.isNotEmpty()) {
            presenter.view.showMarkers(markers, focusOnCurrent)
        }
    }

    fun focusOnNearestMarkers(point: GeoPoint, showMarkerCount: Int) {
        // Sorts all markers by MarkerDistanceComparator from the point and shows the first
        // showMarkerCount; a count above the size shows them all, and a negative count makes take
        // throw.
        val select = presenter.markersById.values
            .sortedWith(MarkerDistanceComparator(point))

        presenter.view.showMarkers(select.take(showMarkerCount), true)
    }

    /** Zooms in by one level for a positive [direction], otherwise zooms out by one level. */
    fun changeZoom(direction: Float) {
        val cameraPosition = map.cameraPosition
        val currentZoom = targetZoom ?: cameraPosition.zoom
        // Clamped to the map's range: 20.5 with max 21 gives 21, and at 21 a further zoom-in gives
        // 21 again and returns early. The move resets azimuth and tilt to 0 and is animated.
        val newZoom = if (direction > 0f) {
            min(map.maxZoom, currentZoom + 1f)
        } else {
            max(map.minZoom, currentZoom - 1f)
        }
        if (currentZoom == newZoom) {
            return
        }
        targetZoom = newZoom
        moveCamera(CameraPosition(cameraPosition.target, newZoom, 0f, 0f), true)
    }

    fun changeSelectedMarker(
        markerId: String,
        focusOnMarker: Boolean
    ) {
        // The old current and selected markers are reset to NORMAL or INACTIVE before selectedId
        // changes; after the change, the same lookups find the new selection, which then gets its
        // state icon raised to zIndex 1000.
        val markersToChange = listOf(
            presenter.markersById[presenter.currentId],
            presenter.markersById[presenter.selectedId]
        )
        presenter.view.apply {
            markersToChange.filterNotNull().forEach { marker ->
                this.setMarkerIconType(
                    marker.id,
                    if (!marker.isActive) { MarkerViewModel.IconType.INACTIVE } else { MarkerViewModel.IconType.NORMAL },
                    false
                )
            }
        }

        presenter.selectedId = markerId

        val markersToFocus = listOf(
            presenter.markersById[presenter.currentId],
            presenter.markersById[presenter.selectedId]
        )
        presenter.view.apply {
            markersToFocus.filterNotNull().forEach { marker ->
                this.setMarkerIconType(marker.id, presenter.iconTypeOf(marker), true)
            }
            // Moves the camera last, after the icons are updated.
            this.setMarkerSelected(markerId, focusOnMarker)
        }
    }

    fun setVisibleLayerIds(visibleMarkerLayerIds: List<String>) {
        // Only layers whose visibility changes are animated, over 0.1 s; ids with no collection in
        // visibleLayers are ignored.
        visibleLayers.forEach { (markerLayerId, mapObject) ->
            val isShown = visibleMarkerLayerIds.contains(markerLayerId)
            if (mapObject.isVisible != isShown) {
                mapObject.setVisible(isShown, Animation(Animation.Type.SMOOTH, 0.1f), null)
            }
        }
    }

    fun fitCameraToPoints(points: List<Point>, focusOnMarkers: Boolean) {
        try {
            val polyline = Polyline(points)

            // Finds the bounding box of the points through a polyline, and map.cameraPosition fits
            // a view to that box.
            val boundingBox = BoundingBoxHelper.getBounds(polyline)
            val cameraPosition = map.cameraPosition(boundingBox)
            // Lowers the fitted zoom to leave a margin: 0.955 for several points, 0.725 for one,
            // so a fitted zoom of 16 becomes 15.28 or 11.6.
            val areaRatioWithPadding = if (points.size > 1) 0.955f else 0.725f
            val zoom = cameraPosition.zoom * areaRatioWithPadding
            val position = CameraPosition(
                cameraPosition.target,
                zoom,
                cameraPosition.azimuth,
                cameraPosition.tilt
            )
            moveCamera(position, focusOnMarkers)
        } catch (e: Exception) {
            // The error report lists at most the first 10 points, the total count and the current
            // camera values.
            val pointsString = points
                .take(10)
                .mapIndexed { index, point -> "$index: lat ${point.latitude} lon: ${point.longitude}" }
                .joinToString("\n")
            val position = map.cameraPosition
            ErrorReporter.error(
                RuntimeException(
                    """
                                Points
                                $pointsString count ${points.size}
                                Camera position
                                zoom: ${position.zoom}
                                azimuth: ${position.azimuth}
                                tilt: ${position.tilt}
                    """.trimIndent(),
                    e
                )
            )
        }
    }

    fun moveCamera(cameraPosition: CameraPosition, focusOnMarkers: Boolean) {
        // Failures of either move are caught by runCatching and dropped; with focusOnMarkers the
        // move is animated over 0.7 s, otherwise it is instant.
        runCatching {
            if (focusOnMarkers) {
                map.move(cameraPosition, Animation(Animation.Type.SMOOTH, 0.7f), null)
            } else {
                map.move(cameraPosition)
            }
        }
    }

    fun setHiddenMarkerIds(ids: Set<String>) {
        // Stored in presenter.markerIds so that setLayers applies the same ids to placemarks
        // created later.
        presenter.markerIds = ids
        presenter.view.setSpecialMarkers(ids)
    }

    fun refreshClusterIcon(cluster: Cluster) {
        cluster.appearance.apply {
            // Draws a fresh icon with the cluster's size as text on the current background color.
            val drawable = ClusterIconDrawable(context, cluster.size.toString(), clusterBackgroundColor)
            setIcon(drawable, clusterIconStyle)
        }
    }

    fun setClusterBackgroundColor(@ColorInt color: Int) {
        ErrorReporter.log("set cluster background color called")

        clusterBackgroundColor = color
        // Redraws only clusters that are still valid; the others are skipped.
        clusterMarkers.keys.filter { it.isValid }.forEach { refreshClusterIcon(it) }
    }

    fun createIconProvider(@DrawableRes iconResId: Int): ImageProvider {
        val drawable = ColorResolver.getDrawable(context, iconResId)
        // Renders the drawable at its intrinsic size into an ARGB_8888 bitmap, with bounds
        // stretched to the whole canvas.
        val bitmap = drawable?.let {
            val bitmap = Bitmap.createBitmap(
                it.intrinsicWidth,
                it.intrinsicHeight,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            it.setBounds(0, 0, canvas.width, canvas.height)
            it.draw(canvas)
            bitmap
        }
        return ImageProvider.fromBitmap(bitmap)
    }

    fun applyIconResources(
        @DrawableRes newUnselectedIconRes: Int? = null,
        @DrawableRes newSelectedIconRes: Int? = null,
        @DrawableRes newInactiveIconRes: Int? = null,
        @DrawableRes newYouAreHereIconRes: Int? = null,
        @DrawableRes newFlagshipIconRes: Int? = null
    ) {
        val nullResources = listOf(
            newUnselectedIconRes to unselectedIconRes,
            newSelectedIconRes to selectedIconRes,
            newInactiveIconRes to inactiveIconRes,
            newYouAreHereIconRes to youAreHereIconRes,
            newFlagshipIconRes to flagshipIconRes
        )

        // True when at least one argument is non-null and differs from its stored id; when all
        // arguments are null or equal to their ids, nothing changes.
        val shouldEarlyReturn = nullResources.any { (newIconRes, iconRes) ->
            newIconRes != null && newIconRes != iconRes
        }

        if (shouldEarlyReturn) {
            // Once any argument differs, every non-null argument rebuilds its provider and stores
            // its id, even one equal to its current id.
            newUnselectedIconRes?.let {
                this.unselectedIcon = createIconProvider(it)
                this.unselectedIconRes = it
            }
            newSelectedIconRes?.let {
                this.selectedIcon = createIconProvider(it)
                this.selectedIconRes = it
            }
            newInactiveIconRes?.let {
                this.inactiveIcon = createIconProvider(it)
                this.inactiveIconRes = it
            }
            newYouAreHereIconRes?.let {
                this.youAreHereIcon = createIconProvider(it)
                this.youAreHereIconRes = it
            }
            newFlagshipIconRes?.let {
                this.flagshipIcon = createIconProvider(it)
                this.flagshipIconRes = it
            }

            // Swaps the icon of each valid placemark to match its model's icon type; z index and
            // icon style are left as they are.
            this.layersById.values.forEach { markers ->
                markers.values
                    .filter { it.placemark.isValid }
                    .forEach {
                        it.placemark.setIcon(iconProviderFor(it.model.iconType))
                    }
            }

            if (map.isScrollGesturesEnabled) {
            }
        }
    }

    companion object {
        const val MASK_NONE = 0
    }

}
