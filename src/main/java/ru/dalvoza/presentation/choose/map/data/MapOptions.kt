/*
 * Zoom bounds for the map camera, given as the lowest and highest zoom.
 */
package ru.dalvoza.presentation.choose.map.data

data class MapOptions(
    val minZoom: Float,
    val maxZoom: Float
)
