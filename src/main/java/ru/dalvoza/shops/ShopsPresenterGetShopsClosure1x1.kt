/*
 * Stateless mapper that converts a list of regions into map areas with toMapAreas, used in the
 * region-loading chain that runs after shops load.
 */
package ru.dalvoza.shops

import ru.dalvoza.domain.auth.Region
import ru.dalvoza.presentation.model.MapArea
import ru.dalvoza.presentation.model.toMapAreas

internal object ShopsPresenterGetShopsClosure1x1 : (List<Region>) -> List<MapArea> {
    override fun invoke(regions: List<Region>): List<MapArea> {
        return regions.toMapAreas()
    }
}
