package ru.dalvoza.presentation.map.compose

import collections.Items

/**
 * Replaces the view's layers with the composed items.
 */
internal object MapUpdaterMapUpdaterClosure2x13 : Function2<MapNode, Items, Unit> {

    override fun invoke(node: MapNode, value: Items) {
        node.view.setLayers(value)
    }
}
