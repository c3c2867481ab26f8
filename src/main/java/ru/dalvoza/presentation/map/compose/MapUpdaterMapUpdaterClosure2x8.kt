/*
 * Passes a nullable icon resource id to the view as its unselected icon.
 */
package ru.dalvoza.presentation.map.compose

internal object MapUpdaterMapUpdaterClosure2x8 : Function2<MapNode, Int?, Unit> {
    override fun invoke(node: MapNode, value: Int?) {
        node.view.applyIconResources(newUnselectedIconRes = value)
    }
}
