/*
 * Passes the search field's focus flag straight to the toolbar state's onSearchFocusChanged
 * callback.
 */
package ru.dalvoza.home.ui

import ru.dalvoza.home.presentation.HomeState
import ru.dalvoza.home.presentation.StateWithToolbarState

internal class HomeScreenHomeScreenClosure1x3x1(
	private val toolbar: StateWithToolbarState<HomeState>,
) : Function1<Boolean, Unit> {
	override fun invoke(it: Boolean) {
		toolbar.onSearchFocusChanged.invoke(it)
	}
}
