/*
 * A bare enum of two constants with no fields or behaviour; IM_HERE is declared first.
 */
package ru.dalvoza.presentation.choose.map.data

/**
 * What the map's confirm button offers: the address under the pin is exact (IM_HERE), or it lacks
 * a house and must be specified (SPECIFY_ADDRESS).
 */
enum class MapButtonState {
    IM_HERE,
    SPECIFY_ADDRESS
}
