/*
 * When a cluster is tapped, fits the camera to the box around all of its placemarks, then moves
 * there with animation at a slightly lower zoom, keeping target, azimuth and tilt.
 */
package ru.dalvoza.presentation.map

import com.yandex.mapkit.geometry.BoundingBoxHelper
import com.yandex.mapkit.geometry.Geometry
import com.yandex.mapkit.geometry.Polyline
import com.yandex.mapkit.map.CameraPosition
import com.yandex.mapkit.map.Cluster
import com.yandex.mapkit.map.ClusterTapListener

class ClusterTapZoomListener(val mapView: ClusteredMarkersMapView) : ClusterTapListener {
    override fun onClusterTap(cluster: Cluster): Boolean {
        val placemarks = cluster.placemarks
        // The placemark geometries are joined into a polyline only so BoundingBoxHelper can
        // compute one box covering them all.
        val polyLine = Polyline(
            buildList(placemarks.size) {
                placemarks.forEach {
                    add(it.geometry)
                }
            }
        )
        val bounds = BoundingBoxHelper.getBounds(polyLine)

        // The three optional arguments are null; the zoom of the fitted position is scaled below,
        // e.g. 16 becomes 15.6.
        val camera = mapView.map.cameraPosition(Geometry.fromBoundingBox(bounds), null, null, null)

        // Zoom out a little from the fitted position so the cluster's placemarks are not at the edges
        mapView.moveCamera(
            CameraPosition(
                camera.target,
                camera.zoom * .975f,
                camera.azimuth,
                camera.tilt,
            ),
            true
        )

        // Returning true marks the tap as handled.
        return true
    }
}
