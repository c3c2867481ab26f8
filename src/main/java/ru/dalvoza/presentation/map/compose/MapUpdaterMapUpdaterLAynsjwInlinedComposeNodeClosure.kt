/*
 * Defers node creation to the wrapped factory and returns whatever MapNode it builds.
 */
package ru.dalvoza.presentation.map.compose

internal class MapUpdaterMapUpdaterLAynsjwInlinedComposeNodeClosure(
    private val factory: MapUpdaterMapUpdaterClosure,
) : () -> MapNode {

    override fun invoke(): MapNode = factory.invoke()
}
