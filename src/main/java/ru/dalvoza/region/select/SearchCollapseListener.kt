/*
 * Links the search action's expand and collapse to the presenter and to fragment.regionChanged.
 */
package ru.dalvoza.region.select

import android.view.MenuItem

internal class SearchCollapseListener(
    private val fragment: SelectRegionFragment
) : MenuItem.OnActionExpandListener {

    override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
        // Cleared before the presenter is told, so later text-change events stop reaching it.
        fragment.regionChanged = false

        fragment.presenter.onSearchCollapsed()
        return true
    }

    override fun onMenuItemActionExpand(item: MenuItem): Boolean {
        // The empty query is sent before regionChanged becomes true, so RegionSearchListener skips
        // text events fired until then.
        fragment.presenter.onSearchQueryChanged("")

        fragment.regionChanged = true
        return true
    }

}
