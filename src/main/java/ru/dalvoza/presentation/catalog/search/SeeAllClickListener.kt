/*
 * The debounced "see all" action: an accepted tap builds a CatalogFragment whose arguments carry
 * the search fragment's current query text, then dispatches a PopToScreen command for it to the
 * fragment's router.
 */
package ru.dalvoza.presentation.catalog.search

import app.navigation.PopToScreen
import app.navigation.fragmentScreen
import java.util.concurrent.atomic.AtomicReference
import ru.dalvoza.presentation.catalog.catalog.presentation.CatalogArguments
import ru.dalvoza.presentation.catalog.catalog.ui.CatalogFragment

/** Opens all the products found for the query in the catalog screen. */
class SeeAllClickListener(
    lastClickTime: AtomicReference<Long?>,
    private val fragment: SearchFragment
) : DebouncedSearchClickListener(lastClickTime) {
    override fun onDebouncedClick() {
        val catalog = CatalogFragment()
        // Arguments are attached before dispatch so the catalog has the query when it starts.
        CatalogFragment.attachArguments(catalog, CatalogArguments.SearchArguments(fragment.searchQueryText))
        fragment.findRouter().dispatch(PopToScreen(catalog.fragmentScreen(), false))
    }
}
