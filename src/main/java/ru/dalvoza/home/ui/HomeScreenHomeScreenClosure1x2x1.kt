/*
 * Submits the query through the toolbar's onSearch, then clears the search text by passing an
 * empty string to onSearchQueryChanged.
 */
package ru.dalvoza.home.ui

import ru.dalvoza.home.presentation.HomeState
import ru.dalvoza.home.presentation.StateWithToolbarState

internal class HomeScreenHomeScreenClosure1x2x1(
	private val toolbar: StateWithToolbarState<HomeState>,
) : Function1<String, Unit> {
	override fun invoke(query: String) {
		toolbar.onSearch.invoke(query)
		toolbar.onSearchQueryChanged.invoke("")
	}
}
