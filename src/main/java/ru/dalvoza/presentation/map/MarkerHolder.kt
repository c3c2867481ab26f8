package ru.dalvoza.presentation.map

import com.yandex.mapkit.map.PlacemarkMapObject

/** A marker shown on the map: the marker as the map draws it and the placemark that draws it. */
class MarkerHolder(
    val model: MarkerViewModel,
    val placemark: PlacemarkMapObject,
)
