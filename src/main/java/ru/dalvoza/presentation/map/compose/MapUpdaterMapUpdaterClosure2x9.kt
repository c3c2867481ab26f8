/*
 * Passes a nullable icon resource id to the view as its selected icon.
 */
package ru.dalvoza.presentation.map.compose

internal object MapUpdaterMapUpdaterClosure2x9 : Function2<MapNode, Int?, Unit> {
    override fun invoke(node: MapNode, value: Int?) {
        node.view.applyIconResources(newSelectedIconRes = value)
    }
}
