/*
 * Toolbar SearchView listener that forwards both typing and submits to the presenter; a null query
 * becomes an empty one.
 */
package ru.dalvoza.presentation.catalog.search

import androidx.appcompat.widget.SearchView

/** Searches as the toolbar SearchView's query (RETAIL style) changes or is submitted. */
class SearchQueryTextListener(private val fragment: SearchFragment) : SearchView.OnQueryTextListener {
    override fun onQueryTextSubmit(query: String?): Boolean {
        // Returning true marks the submit as handled, so SearchView runs no default search action.
        fragment.presenter.onSearchSubmit(query.orEmpty())
        return true
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        fragment.presenter.onQueryChanged(newText.orEmpty())
        return true
    }
}
