/*
 * Suspend lambda that ignores its coroutine scope, writes a fixed query into a SearchView and then
 * gives that view focus.
 */
package ru.dalvoza.presentation.catalog.search

import androidx.appcompat.widget.SearchView
import kotlinx.coroutines.CoroutineScope

/**
 * Подставляет [query] в `SearchView` через [SearchView.setQuery] и фокусирует view.
 */
internal class SearchFragmentSetupSearchViewInOptionMenuClosure2x1(
    private val searchView: SearchView,
    private val query: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Passing false sets the text without triggering query submission.
        searchView.setQuery(query, false)
        searchView.requestFocus()
    }
}
