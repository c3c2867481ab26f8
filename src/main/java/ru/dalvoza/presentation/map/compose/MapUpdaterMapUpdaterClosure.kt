/*
 * Builds a new MapNode from the applier's map and view on each call.
 */
package ru.dalvoza.presentation.map.compose

class MapUpdaterMapUpdaterClosure(
    private val applier: MapNodeApplier,
) : () -> MapNode {

    override fun invoke(): MapNode = MapNode(applier.map, applier.mapView)
}
