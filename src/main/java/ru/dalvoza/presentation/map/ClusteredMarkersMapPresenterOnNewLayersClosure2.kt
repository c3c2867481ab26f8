/*
 * Function object that returns a layer's marker list, usable wherever a (ClusteredMarkerLayer) ->
 * list function is expected.
 */
package ru.dalvoza.presentation.map

import kotlinx.collections.immutable.ImmutableList as Items
import app.map.Marker

internal object ClusteredMarkersMapPresenterOnNewLayersClosure2 : (ClusteredMarkerLayer) -> Items<Marker> {
    override fun invoke(layer: ClusteredMarkerLayer): Items<Marker> {
        return layer.markers
    }
}
