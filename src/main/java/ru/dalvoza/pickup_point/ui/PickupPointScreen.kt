/*
 * Draws the pickup point screen: a top bar, a clustered marker map, an overlay chosen by the
 * loading, ready or error state, and an address search layer above them all. Map focus requests
 * come from two sources, the caller's outsideMapEvents flow and a local shared flow. The ready
 * overlay buttons and the address search both emit into the local flow, and the two flows are
 * merged before they reach the map. The search layer's visibility is a remembered Boolean that the
 * top bar action and the search callbacks share.
 */
package ru.dalvoza.pickup_point.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.persistentSetOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toImmutableSet
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.merge
import ru.dalvoza.address.autocomplete.ui.AddressAutocompleteScreen
import ru.dalvoza.pickup_point.presentation.PickupPointState
import ru.dalvoza.presentation.map.compose.ClusteredMarkersMap
import ru.dalvoza.presentation.map.compose.FocusRequest
import ru.dalvoza.presentation.ui.QaIcons
import ru.dalvoza.presentation.ui.LocalNewColors as QaNewColorsLocal
import ru.pridano.customer.R
import ru.pridano.design.compose.HSpacer
import ru.pridano.design.compose.QaBackButton
import ru.pridano.design.compose.QaErrorScreenState
import ru.pridano.design.compose.QaLoadingScreenState
import ru.pridano.design.compose.VSpacer
import ru.pridano.design.compose.designsystem.BaseFloatingActionButton
import ru.pridano.design.compose.designsystem.BaseTopAppBar

// Cluster color used by the pickup point map
val BrandGreen = Color(0xFF00B33C)

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PickupPointScreen(
    onCloseClick: () -> Unit,
    outsideMapEvents: Flow<FocusRequest>,
    state: PickupPointState,
) {
    // The MutableState object itself is kept so it can be handed to the top bar action content,
    // which then receives an object it can read and write rather than a copy of the current
    // Boolean.
    val searchVisibleState = remember { mutableStateOf(false) }
    var searchVisible by searchVisibleState
    // Click handlers use tryEmit, which cannot suspend. With no buffer and an active collector,
    // tryEmit would return false and drop the request. One extra slot lets a single pending
    // request wait until the map collects it.
    val mapEvents = remember { MutableSharedFlow<FocusRequest>(extraBufferCapacity = 1) }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(QaNewColorsLocal.current.color4)
    ) {
        // The column is the first child of the outer Box, so the search layer added after it is
        // drawn on top of the whole screen.
        Column(Modifier.fillMaxSize().background(QaNewColorsLocal.current.color5)) {
            BaseTopAppBar(
                title = {
                    Text(text = "Места выдачи заказов".uppercase())
                },
                navigationIcon = {
                    QaBackButton(onClick = onCloseClick)
                },
                actions = {
                    AnimatedVisibility(
                        visible = state is PickupPointState.Ready,
                        content = PickupPointScreenPickupPointScreenClosure1x1x2x1(state, searchVisibleState),
                    )
                },
            )
            Box {
                // Outside Ready the map still composes, but with empty layers and marker sets, so
                // it stays on screen beneath the loading or error overlay.
                val mapState = when (state) {
                    is PickupPointState.Ready -> MapState(
                        layers = state.layers.toImmutableList(),
                        visibleLayerIds = state.visibleLayerIds.toImmutableList(),
                        hiddenMarkerIds = state.hiddenMarkerIds.toImmutableSet(),
                        highlightedMarkerIds = state.highlightedMarkerIds.toImmutableSet(),
                    )

                    else -> MapState(
                        layers = persistentListOf(),
                        visibleLayerIds = persistentListOf(),
                        hiddenMarkerIds = persistentSetOf(),
                        highlightedMarkerIds = persistentSetOf()
                    )
                }
                // The map is placed first in this Box, so the state overlay that follows it is
                // drawn above the map.
                ClusteredMarkersMap(
                    layers = mapState.layers,
                    visibleLayerIds = mapState.visibleLayerIds,
                    hiddenMarkerIds = mapState.hiddenMarkerIds,
                    highlightedMarkerIds = mapState.highlightedMarkerIds,
                    onMapEvent = merge(outsideMapEvents, mapEvents),
                    backgroundColor = BrandGreen,
                    markerIcon = R.drawable.ic_map_pin_cdek_unselected,
                    selectedMarkerIcon = R.drawable.ic_map_pin_cdek_selected,
                )
                when (state) {
                    is PickupPointState.Loading -> QaLoadingScreenState()
                    is PickupPointState.Ready -> ReadyState(
                        onEvent = { mapEvents.tryEmit(it) },
                        state = state
                    )

                    is PickupPointState.Error -> QaErrorScreenState(
                        throwable = state.error,
                        onRetryClick = state.onRetryClick
                    )
                }
            }
        }
        // Picking a suggestion first hides the search layer and then asks the map to focus on that
        // suggestion's location through the same local flow the overlay buttons use.
        AddressAutocompleteScreen(
            visible = searchVisible,
            onSuggestionSelected = { fullAddressInfo ->
                searchVisible = false
                mapEvents.tryEmit(FocusRequest.FocusPoint(fullAddressInfo.location))
            },
            onBackClick = { searchVisible = false }
        )
    }
}

/**
 * Lays out the map controls over the map in the Ready state: a column of two buttons at the centre
 * right edge, a location button at the bottom right, and optional filter toggles at the bottom
 * left. Every button only forwards a focus request or a callback from the state, so this
 * composable holds no state of its own.
 */
@Composable
fun ReadyState(
    onEvent: (FocusRequest) -> Unit,
    state: PickupPointState.Ready,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier.fillMaxSize()
    ) {
        // The inner padding keeps all the aligned buttons 16 dp from the sides and 24 dp from the
        // top and bottom edges.
        Box(
            Modifier
                .fillMaxSize()
                .padding(horizontal = 16.dp, vertical = 24.dp)
        ) {
            Column(Modifier.align(Alignment.CenterEnd)) {
                BaseFloatingActionButton(
                    painter = rememberVectorPainter(QaIcons.plus),
                    onClick = { onEvent(FocusRequest.FocusAll) },
                )

                HSpacer(10.dp)
                BaseFloatingActionButton(
                    painter = rememberVectorPainter(QaIcons.minus),
                    onClick = { onEvent(FocusRequest.FocusReset) },
                )
            }

            BaseFloatingActionButton(
                modifier = Modifier.align(Alignment.BottomEnd),
                painter = rememberVectorPainter(QaIcons.location),
                onClick = { onEvent(FocusRequest.FocusNone) },
            )

            // The filter toggles are added only when the state enables them. Their checked flags
            // and click callbacks come from the state as well, so a toggle changes appearance only
            // after the state is rebuilt.
            if (state.showFilters) {
                Row(Modifier.align(Alignment.BottomStart)) {
                    ToggleButton(
                        text = stringResource(R.string.pickup_point_lockers),
                        checked = state.isLockersChecked,
                        onClick = state.onLockersClick,
                    )
                    VSpacer(4.dp)
                    ToggleButton(
                        text = stringResource(R.string.pickup_point_pickup_points),
                        checked = state.isPickupPointsChecked,
                        onClick = state.onPickupPointsClick,
                    )
                }
            }
        }
    }
}

/**
 * Renders a rounded clickable surface whose colour follows the checked flag. The content comes
 * from a closure built from checked and text.
 */
@Composable
fun ToggleButton(
    modifier: Modifier = Modifier,
    text: String,
    checked: Boolean,
    onClick: () -> Unit,
) {
    val backgroundColor = if (checked) {
        QaNewColorsLocal.current.color8
    } else {
        QaNewColorsLocal.current.color4
    }
    // Changing checked does not swap the colour at once. It retargets the animation, which then
    // moves from the current colour to the new one across frames. The label only names the
    // animation for tooling.
    val animatedColor by animateColorAsState(targetValue = backgroundColor, label = "Toggle button color")

    Surface(
        onClick = onClick,
        modifier = modifier,
        enabled = true,
        shape = RoundedCornerShape(12.dp),
        color = animatedColor,
        content = PickupPointScreenToggleButtonClosure(checked, text),
    )
}
