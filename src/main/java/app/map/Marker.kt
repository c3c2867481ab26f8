/*
 * Data holder for a map marker: its identifier, position, active state and click callback.
 */
package app.map

import geo.GeoPoint

data class Marker(
    val id: String,
    val location: GeoPoint,
    val isActive: Boolean,
    val onClick: () -> Unit
)
