/*
 * Sends the given marker ids to the node's view as its special markers.
 */
package ru.dalvoza.presentation.map.compose

import collections.MarkerIds

internal object MapUpdaterMapUpdaterClosure2x15 : Function2<MapNode, MarkerIds, Unit> {

    override fun invoke(node: MapNode, value: MarkerIds) {
        node.view.setSpecialMarkerIds(value)
    }
}
