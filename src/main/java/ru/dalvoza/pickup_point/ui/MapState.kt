/*
 * Immutable snapshot of the map: its clustered marker layers, the ids of visible layers, and the
 * marker ids to hide and highlight.
 */
package ru.dalvoza.pickup_point.ui

import kotlinx.collections.immutable.ImmutableSet as ItemSet
import kotlinx.collections.immutable.ImmutableList as Items
import ru.dalvoza.presentation.map.ClusteredMarkerLayer

internal data class MapState(
    val layers: Items<ClusteredMarkerLayer>,
    val visibleLayerIds: Items<String>,
    val hiddenMarkerIds: ItemSet<String>,
    val highlightedMarkerIds: ItemSet<String>
)
