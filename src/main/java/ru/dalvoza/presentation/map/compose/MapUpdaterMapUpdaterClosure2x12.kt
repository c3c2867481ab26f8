package ru.dalvoza.presentation.map.compose

/**
 * Passes a nullable icon resource id to the view as its flagship icon.
 */
internal object MapUpdaterMapUpdaterClosure2x12 : Function2<MapNode, Int?, Unit> {
    override fun invoke(node: MapNode, value: Int?) {
        node.view.applyIconResources(newFlagshipIconRes = value)
    }
}
