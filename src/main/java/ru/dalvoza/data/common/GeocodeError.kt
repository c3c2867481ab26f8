/*
 * Throwable for a geocode lookup with no match, carrying the point's text.
 */
package ru.dalvoza.data.common

import geo.GeoPoint as Location

class GeocodeError constructor(private val location: Location) : Throwable(location.toString())
