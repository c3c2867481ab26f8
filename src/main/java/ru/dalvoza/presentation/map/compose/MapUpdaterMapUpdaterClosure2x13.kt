/*
 * Hands an immutable list of clustered marker layers to the node's view through setLayers, without
 * changing it.
 */
package ru.dalvoza.presentation.map.compose

import kotlinx.collections.immutable.ImmutableList as Items
import ru.dalvoza.presentation.map.ClusteredMarkerLayer

internal object MapUpdaterMapUpdaterClosure2x13 : Function2<MapNode, Items<ClusteredMarkerLayer>, Unit> {

    override fun invoke(node: MapNode, value: Items<ClusteredMarkerLayer>) {
        node.view.setLayers(value)
    }
}
