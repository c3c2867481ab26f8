package ru.dalvoza.presentation.choose.map

import com.yandex.mapkit.map.Map

/**
 * Ignores the flag and returns provider.map, failing if it is still null.
 */
class MapSelectorFunction(
    private val provider: MapOptionsProvider,
) : (Boolean) -> Map {
    override fun invoke(available: Boolean): Map {
        return provider.map as Map
    }
}
