/*
 * Forwards search text to the presenter. Typed changes go through only while
 * fragment.regionChanged is true, which SearchCollapseListener sets on expand and clears on
 * collapse; submits are always forwarded.
 */
package ru.dalvoza.region.select

import androidx.appcompat.widget.SearchView

internal class RegionSearchListener(
    private val fragment: SelectRegionFragment
) : SearchView.OnQueryTextListener {

    override fun onQueryTextChange(s: String): Boolean {
        if (fragment.regionChanged) {
            fragment.presenter.onSearchQueryChanged(s)
        }
        return true
    }

    override fun onQueryTextSubmit(query: String): Boolean {
        fragment.presenter.onSearchQueryChanged(query)
        return true
    }

}
