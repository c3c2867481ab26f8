/*
 * Copies a Boolean onto the node's map tilt-gesture flag.
 */
package ru.dalvoza.presentation.map.compose

internal object MapUpdaterMapUpdaterClosure2x2 : Function2<MapNode, Boolean, Unit> {
    override fun invoke(node: MapNode, value: Boolean) {
        node.map.isTiltGesturesEnabled = value
    }
}
