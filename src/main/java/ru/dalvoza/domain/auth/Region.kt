/*
 * Parcelable region with an id, a name, a location and two boundary GeoPoints.
 */
package ru.dalvoza.domain.auth

import android.os.Parcelable
import geo.GeoPoint
import kotlinx.parcelize.Parcelize

@Parcelize
class Region(
    val id: String,
    val name: String,
    val location: GeoPoint,
    val bottomLeftBoundary: GeoPoint,
    val topRightBoundary: GeoPoint,
) : Parcelable
