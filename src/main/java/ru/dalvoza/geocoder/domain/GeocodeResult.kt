/*
 * Carries an address string and a hasHouse flag as one immutable value.
 */
package ru.dalvoza.geocoder.domain

data class GeocodeResult(
    val address: String,

    val hasHouse: Boolean,
)
