/*
 * Filters region views to those whose name contains the query, ignoring case, as a Callable.
 */
package ru.dalvoza.region.select

import java.util.concurrent.Callable
import ru.dalvoza.presentation.model.MapArea as RegionView

internal class FilterRegionsCallable(
    private val regions: List<RegionView>,
    private val query: String
) : Callable<List<RegionView>> {

    override fun call(): List<RegionView> {
        // An empty query keeps every region, since every name contains the empty string.
        return regions.filter { region -> region.name.contains(query, ignoreCase = true) }
    }

}
