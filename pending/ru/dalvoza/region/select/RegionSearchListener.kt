package ru.dalvoza.region.select

import androidx.appcompat.widget.SearchView

internal class RegionSearchListener(
    private val fragment: SelectRegionFragment
) : SearchView.OnQueryTextListener {

    /**
     * Forwards typing only while regionChanged is true, meaning search is expanded.
     */
    override fun a(s: String) {
        if (fragment.regionChanged) {
            fragment.presenter.onSearchQueryChanged(s)
        }
    }

    /**
     * Submitting always forwards the query, whatever regionChanged is.
     */
    override fun b(query: String) {
        fragment.presenter.onSearchQueryChanged(query)
    }

}
