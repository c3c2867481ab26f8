/*
 * Tells a list decoration which rows to skip: every row when no region was suggested, and
 * otherwise every row except the selected one.
 */
package ru.dalvoza.region.select

import app.ui.decoration.SkipPredicate
import ru.dalvoza.presentation.model.MapArea as RegionView

internal class SelectableRegionPredicate(
    private val fragment: SelectRegionFragment
) : SkipPredicate {

    override fun shouldSkip(i: Int): Boolean {
        // Assumes every adapter item is a region view; any other item throws.
        val item = fragment.adapter.items[i] as RegionView

        return if (fragment.suggested) {
            fragment.regionDelegate.selectedRegionId != item.id
        } else {
            true
        }
    }

}
