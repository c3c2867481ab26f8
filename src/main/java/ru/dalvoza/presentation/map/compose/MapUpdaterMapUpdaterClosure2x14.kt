/*
 * Forwards marker ids to the view's focusOnMarkers, always passing true as the second argument.
 */
package ru.dalvoza.presentation.map.compose

import collections.MarkerIds

internal object MapUpdaterMapUpdaterClosure2x14 : Function2<MapNode, MarkerIds, Unit> {

    override fun invoke(node: MapNode, value: MarkerIds) {
        node.view.focusOnMarkers(value, true)
    }
}
