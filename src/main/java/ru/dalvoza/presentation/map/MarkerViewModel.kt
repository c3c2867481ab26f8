/*
 * Pairs a marker with its id and the icon type chosen for it. As a data class, two models with
 * equal fields compare equal.
 */
package ru.dalvoza.presentation.map

import app.map.Marker

/**
 * A marker as the map draws it: the marker itself and which icon it gets.
 */
data class MarkerViewModel(
    val id: String,
    val marker: Marker,
    val iconType: IconType,
) {
    /** Icons in the order of precedence that ClusteredMarkersState gives them. */
    enum class IconType {
        SPECIAL,
        SELECTED,
        CURRENT,
        INACTIVE,
        NORMAL,
    }
}
