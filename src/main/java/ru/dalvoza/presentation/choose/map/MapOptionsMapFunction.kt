package ru.dalvoza.presentation.choose.map

import com.yandex.mapkit.map.Map
import ru.dalvoza.presentation.choose.map.data.MapOptions

/**
 * Copies the map's minimum and maximum zoom into a MapOptions value.
 */
class MapOptionsMapFunction : (Map) -> MapOptions {
    override fun invoke(map: Map): MapOptions {
        return MapOptions(map.minZoom, map.maxZoom)
    }
}
