package ru.dalvoza.region.select

import java.util.concurrent.Callable
import ru.dalvoza.presentation.model.RegionView

internal class FilterRegionsCallable(
    private val regions: List<RegionView>,
    private val query: String
) : Callable<Any> {

    override fun call(): Any {
        // Case-insensitive substring match; an empty query keeps every region.
        return regions.filter { region -> region.name.contains(query, ignoreCase = true) }
    }

}
