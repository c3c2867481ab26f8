/*
 * Holds a map and its view for the applier; its lifecycle callbacks do nothing.
 */
package ru.dalvoza.presentation.map.compose

import com.yandex.mapkit.map.Map
import ru.dalvoza.presentation.map.ClusteredMarkersMapView

class MapNode(
    val map: Map,
    val view: ClusteredMarkersMapView,
) : MapNodeLifecycle {

    override fun attach() = Unit

    override fun detach() = Unit

    override fun release() = Unit
}
