/*
 * Closed set of focus commands, so a when over them can be exhaustive: by marker ids, three
 * argument-free objects, or a point with fixed or given zoom.
 */
package ru.dalvoza.presentation.map.compose

import collections.MarkerIds
import geo.GeoPoint

sealed interface FocusRequest {

    data class FocusByIds(
        val focusedIds: MarkerIds? = null,
        val animated: Boolean = false,
    ) : FocusRequest

    object FocusAll : FocusRequest

    object FocusNone : FocusRequest

    object FocusReset : FocusRequest

    class FocusPoint(
        val point: GeoPoint,
    ) : FocusRequest {
        /**
         * Fixed for every instance; FocusPointAnimated carries a caller-chosen zoom instead.
         */
        val zoom: Int = 5
    }

    class FocusPointAnimated(
        val point: GeoPoint,
        val zoom: Float,
        val animated: Boolean,
    ) : FocusRequest
}
