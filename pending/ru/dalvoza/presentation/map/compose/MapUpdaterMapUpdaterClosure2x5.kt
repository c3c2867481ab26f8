package ru.dalvoza.presentation.map.compose

import collections.Items

/**
 * Passes the composed layer ids to the view as the visible set.
 */
internal object MapUpdaterMapUpdaterClosure2x5 : Function2<MapNode, Items, Unit> {

    override fun invoke(node: MapNode, value: Items) {
        node.view.setVisibleLayerIds(value)
    }
}
