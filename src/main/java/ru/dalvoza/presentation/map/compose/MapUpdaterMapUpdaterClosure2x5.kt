/*
 * Passes an immutable list of layer id strings to the node's view as the visible layers.
 */
package ru.dalvoza.presentation.map.compose

import kotlinx.collections.immutable.ImmutableList as Items

internal object MapUpdaterMapUpdaterClosure2x5 : Function2<MapNode, Items<String>, Unit> {

    override fun invoke(node: MapNode, value: Items<String>) {
        node.view.setVisibleLayerIds(value)
    }
}
