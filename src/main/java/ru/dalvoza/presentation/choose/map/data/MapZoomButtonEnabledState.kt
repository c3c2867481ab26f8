/*
 * Whether the plus and minus zoom buttons can be pressed.
 */
package ru.dalvoza.presentation.choose.map.data

data class MapZoomButtonEnabledState(
    val plusEnabled: Boolean,
    val minusEnabled: Boolean
)
