/*
 * Stateless mapper that turns a single region into its map area through the toMapArea extension.
 */
package ru.dalvoza.shops

import ru.dalvoza.domain.auth.Region
import ru.dalvoza.presentation.model.MapArea
import ru.dalvoza.presentation.model.toMapArea

internal object ShopsPresenterOnFindLocationClickClosure : (Region) -> MapArea {
    override fun invoke(region: Region): MapArea {
        return region.toMapArea()
    }
}
