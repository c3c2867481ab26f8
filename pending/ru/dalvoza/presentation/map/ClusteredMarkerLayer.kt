package ru.dalvoza.presentation.map

import collections.Items
import app.map.Marker

/**
 * A layer of domain markers, keyed by its id.
 */
data class ClusteredMarkerLayer(
    val id: String,
    val markers: Items<Marker>,
)
