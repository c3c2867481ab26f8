/*
 * Forwards each search text change, unchanged, to the toolbar state's onSearchQueryChanged
 * callback.
 */
package ru.dalvoza.home.ui

import ru.dalvoza.home.presentation.HomeState
import ru.dalvoza.home.presentation.StateWithToolbarState

internal class HomeScreenHomeScreenClosure1x1x1(
	private val toolbar: StateWithToolbarState<HomeState>,
) : Function1<String, Unit> {
	override fun invoke(query: String) {
		toolbar.onSearchQueryChanged.invoke(query)
	}
}
