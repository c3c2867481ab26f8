/*
 * Pairs a layer id with the immutable list of domain markers it holds.
 */
package ru.dalvoza.presentation.map

import kotlinx.collections.immutable.ImmutableList as Items
import app.map.Marker

data class ClusteredMarkerLayer(
    val id: String,
    val markers: Items<Marker>,
)
