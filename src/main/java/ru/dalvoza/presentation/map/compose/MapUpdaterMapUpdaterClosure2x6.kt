/*
 * Sends the given marker ids to the node's view as markers to hide.
 */
package ru.dalvoza.presentation.map.compose

import collections.MarkerIds

internal object MapUpdaterMapUpdaterClosure2x6 : Function2<MapNode, MarkerIds, Unit> {

    override fun invoke(node: MapNode, value: MarkerIds) {
        node.view.setHiddenMarkerIds(value)
    }
}
