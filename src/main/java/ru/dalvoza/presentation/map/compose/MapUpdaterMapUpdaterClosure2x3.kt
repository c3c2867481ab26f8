/*
 * Copies a Boolean onto the node's map zoom-gesture flag.
 */
package ru.dalvoza.presentation.map.compose

internal object MapUpdaterMapUpdaterClosure2x3 : Function2<MapNode, Boolean, Unit> {
    override fun invoke(node: MapNode, value: Boolean) {
        node.map.isZoomGesturesEnabled = value
    }
}
