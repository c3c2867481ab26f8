/*
 * View-side layer: its id with the marker view models to draw.
 */
package ru.dalvoza.presentation.map

data class ClusteredMarkerLayerVm(
    val id: String,
    val markers: List<MarkerViewModel>,
)
