/*
 * The root node of the map's node tree; attaching, detaching and releasing it do nothing.
 */
package ru.dalvoza.presentation.map.compose

/** The root of a map's node tree (MapNodeApplier's root): it has no map objects of its own. */
object MapRoot : MapNodeLifecycle {
    override fun attach() = Unit

    override fun detach() = Unit

    override fun release() = Unit
}
