/*
 * Extracts a region view's id; the suggest flow uses it to turn the suggested region into its id.
 */
package ru.dalvoza.region.select

import ru.dalvoza.presentation.model.MapArea as RegionView

internal object MapAreaIdGetter : (RegionView) -> String {
    override fun invoke(p1: RegionView): String {
        return p1.id
    }

}
