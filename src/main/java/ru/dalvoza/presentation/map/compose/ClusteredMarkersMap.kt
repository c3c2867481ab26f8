/*
 * Hosts a ClusteredMarkersMapView in Compose and drives it from plain parameters. The view is
 * created once, observes the screen's lifecycle, and owns a child composition built on
 * MapNodeApplier over its map. In that child composition, MapUpdater keeps one MapNode and pushes
 * each parameter into it. Parameters reach the child through a State that is rewritten on every
 * recomposition. Camera requests arrive separately as a Flow and are turned into zoom, recentre or
 * camera moves on the view.
 */
package ru.dalvoza.presentation.map.compose

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposeNode
import androidx.compose.runtime.Composition
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCompositionContext
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.viewinterop.AndroidView
import collections.MarkerIds
import com.yandex.mapkit.geometry.Point
import com.yandex.mapkit.map.CameraPosition
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentSetOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import ru.dalvoza.presentation.map.ClusteredMarkerLayer
import ru.dalvoza.presentation.map.ClusteredMarkersMapView

/**
 * A map of marker layers (ClusteredMarkersMapView) for the shops, pickup points and place screens:
 * the layers shown ([visibleLayerIds]), markers hidden, framed ([highlightedMarkerIds]) or drawn
 * with the special icon, the cluster colour, the marker icons (null keeps the view's own) and the
 * gestures allowed. [onMapEvent] moves the camera: [FocusRequest.FocusAll] zooms in,
 * [FocusRequest.FocusReset] zooms out, [FocusRequest.FocusNone] centres on the user (the screens'
 * plus, minus and location buttons), the others frame markers or go to a point.
 */
@Composable
fun ClusteredMarkersMap(
    layers: ImmutableList<ClusteredMarkerLayer>,
    modifier: Modifier = Modifier,
    visibleLayerIds: ImmutableList<String> = layers.map { it.id }.toImmutableList(),
    hiddenMarkerIds: MarkerIds = persistentSetOf(),
    highlightedMarkerIds: MarkerIds = persistentSetOf(),
    specialMarkerIds: MarkerIds = persistentSetOf(),
    onMapEvent: Flow<FocusRequest> = emptyFlow(),
    // The brand green.
    backgroundColor: Color = Color(0xFF00B33C),
    @DrawableRes markerIcon: Int? = null,
    @DrawableRes selectedMarkerIcon: Int? = null,
    @DrawableRes inactiveMarkerIcon: Int? = null,
    @DrawableRes specialMarkerIcon: Int? = null,
    @DrawableRes flagshipMarkerIcon: Int? = null,
    scrollGesturesEnabled: Boolean = true,
    zoomGesturesEnabled: Boolean = true,
    rotateGesturesEnabled: Boolean = false,
    tiltGesturesEnabled: Boolean = true,
) {
    val context = LocalContext.current
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // One view survives recompositions; the factory returns this same instance, so every effect
    // below refers to the view actually shown.
    val mapView = remember { ClusteredMarkersMapView(context) }
    AndroidView(factory = { mapView }, modifier = modifier)
    // Keyed on lifecycle and view, so a new owner or view registers again; the returned
    // MapViewDisposable runs when a key changes or the composable leaves.
    DisposableEffect(lifecycle, mapView) {
        lifecycle.addObserver(mapView)
        MapViewDisposable(lifecycle, mapView)
    }

    // The map's objects are a composition of their own (MapNodeApplier); it reads the parameters
    // through this state, so it recomposes when they change.
    val parameters = rememberUpdatedState(
        MapParameters(
            layers, visibleLayerIds, hiddenMarkerIds, highlightedMarkerIds, specialMarkerIds, backgroundColor,
            markerIcon, selectedMarkerIcon, inactiveMarkerIcon, specialMarkerIcon, flagshipMarkerIcon,
            scrollGesturesEnabled, zoomGesturesEnabled, rotateGesturesEnabled, tiltGesturesEnabled,
        )
    )
    // Parenting the child composition to this one lets it share composition locals and recompose
    // alongside it.
    val parent = rememberCompositionContext()
    DisposableEffect(mapView) {
        // Built once per view; disposing it when the view leaves removes the map node.
        val composition = Composition(MapNodeApplier(mapView.map, mapView), parent)
        // MapUpdater reads the state's value, so each new MapParameters invalidates it.
        composition.setContent { MapUpdater(parameters) }
        onDispose { composition.dispose() }
    }

    // Collection restarts when the view or the flow instance changes, and stops when the
    // composable leaves; passing a new Flow object on each recomposition restarts it each time.
    LaunchedEffect(mapView, onMapEvent) {
        onMapEvent.collect { request -> mapView.focus(request) }
    }
}

/**
 * A plain class rather than a data class, so the structural equality of mutableStateOf falls back
 * to identity. Each recomposition therefore counts as a change, and the individual set calls
 * decide what actually changed.
 */
private class MapParameters(
    val layers: ImmutableList<ClusteredMarkerLayer>,
    val visibleLayerIds: ImmutableList<String>,
    val hiddenMarkerIds: MarkerIds,
    val highlightedMarkerIds: MarkerIds,
    val specialMarkerIds: MarkerIds,
    val backgroundColor: Color,
    val markerIcon: Int?,
    val selectedMarkerIcon: Int?,
    val inactiveMarkerIcon: Int?,
    val specialMarkerIcon: Int?,
    val flagshipMarkerIcon: Int?,
    val scrollGesturesEnabled: Boolean,
    val zoomGesturesEnabled: Boolean,
    val rotateGesturesEnabled: Boolean,
    val tiltGesturesEnabled: Boolean,
)

/**
 * Must run inside the MapNodeApplier composition; anywhere else the applier cast below throws
 * ClassCastException.
 */
@Composable
private fun MapUpdater(state: State<MapParameters>) {
    val parameters = state.value
    val applier = currentComposer.applier as MapNodeApplier
    /**
     * The factory builds the node once; each set runs its setter on first composition and then
     * only when its value differs from the previous one. On first composition they run in the
     * listed order, so layers come after visibility, colour and icons, and highlight and special
     * ids after layers.
     */
    ComposeNode<MapNode, MapNodeApplier>(
        factory = MapUpdaterMapUpdaterLAynsjwInlinedComposeNodeClosure(MapUpdaterMapUpdaterClosure(applier)),
        update = {
            set(parameters.scrollGesturesEnabled, MapUpdaterMapUpdaterClosure2x1)
            set(parameters.tiltGesturesEnabled, MapUpdaterMapUpdaterClosure2x2)
            set(parameters.zoomGesturesEnabled, MapUpdaterMapUpdaterClosure2x3)
            set(parameters.rotateGesturesEnabled, MapUpdaterMapUpdaterClosure2x4)
            set(parameters.visibleLayerIds, MapUpdaterMapUpdaterClosure2x5)
            set(parameters.hiddenMarkerIds, MapUpdaterMapUpdaterClosure2x6)
            set(parameters.backgroundColor, MapUpdaterMapUpdaterClosure2x7)
            set(parameters.markerIcon, MapUpdaterMapUpdaterClosure2x8)
            set(parameters.selectedMarkerIcon, MapUpdaterMapUpdaterClosure2x9)
            set(parameters.inactiveMarkerIcon, MapUpdaterMapUpdaterClosure2x10)
            set(parameters.specialMarkerIcon, MapUpdaterMapUpdaterClosure2x11)
            set(parameters.flagshipMarkerIcon, MapUpdaterMapUpdaterClosure2x12)
            set(parameters.layers, MapUpdaterMapUpdaterClosure2x13)
            set(parameters.highlightedMarkerIds, MapUpdaterMapUpdaterClosure2x14)
            set(parameters.specialMarkerIds, MapUpdaterMapUpdaterClosure2x15)
        },
    )
}

private fun ClusteredMarkersMapView.focus(request: FocusRequest) {
    // A FocusByIds with null ids leaves the camera as it is. Both point requests reset azimuth and
    // tilt to 0. FocusPoint always jumps without animation, while FocusPointAnimated uses its own
    // flag.
    when (request) {
        // Zoom changes by one step in, or one step out for FocusReset.
        FocusRequest.FocusAll -> changeZoom(1f)
        FocusRequest.FocusReset -> changeZoom(-1f)
        FocusRequest.FocusNone -> recenterOnTarget()
        is FocusRequest.FocusByIds -> request.focusedIds?.let { focusOnMarkers(it, request.animated) }
        is FocusRequest.FocusPoint -> moveCamera(
            CameraPosition(Point(request.point.latitude, request.point.longitude), request.zoom.toFloat(), 0f, 0f),
            false,
        )
        is FocusRequest.FocusPointAnimated -> moveCamera(
            CameraPosition(Point(request.point.latitude, request.point.longitude), request.zoom, 0f, 0f),
            request.animated,
        )
    }
}
