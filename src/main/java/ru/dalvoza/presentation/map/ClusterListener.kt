/*
 * Reacts to each cluster the map forms by recording it in the view and giving it its icon and tap
 * handling.
 */
package ru.dalvoza.presentation.map

import com.yandex.mapkit.map.Cluster
import com.yandex.mapkit.map.ClusterListener as MapClusterListener

/**
 * Each cluster the map forms gets the count icon in the view's cluster colour, is kept so a colour
 * change can redraw it, and zooms in on a tap.
 */
class ClusterListener(private val view: ClusteredMarkersMapView) : MapClusterListener {
    override fun onClusterAdded(cluster: Cluster) {
        // clusterMarkers is used as a set (the values are Unit), so adding the same cluster twice
        // keeps one entry.
        view.clusterMarkers[cluster] = Unit
        view.refreshClusterIcon(cluster)
        // Every cluster shares the view's single tap listener.
        cluster.addClusterTapListener(view.markerTapListener)
    }
}
