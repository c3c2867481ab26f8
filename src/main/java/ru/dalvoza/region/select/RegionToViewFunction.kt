/*
 * Converts a domain region into its presentation view through toMapArea, for use as a map step
 * when a region is suggested.
 */
package ru.dalvoza.region.select

import ru.dalvoza.domain.auth.Region
import ru.dalvoza.presentation.model.MapArea as RegionView
import ru.dalvoza.presentation.model.toMapArea as asView

internal object RegionToViewFunction : (Region) -> RegionView {
    override fun invoke(p1: Region): RegionView {
        return p1.asView()
    }

}
