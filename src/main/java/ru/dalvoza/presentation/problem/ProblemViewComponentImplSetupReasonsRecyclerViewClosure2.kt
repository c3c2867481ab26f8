/*
 * Stores the first element of the given list in the holder, or null if the list is empty, and
 * drops the rest. It then publishes ReasonsChanged.
 */
package ru.dalvoza.presentation.problem

import ru.dalvoza.presentation.base.ObservableItem

internal class ProblemViewComponentImplSetupReasonsRecyclerViewClosure2(
	private val selectManager: ObservableItem,
	private val viewComponent: ProblemViewComponentImpl
) : (Any) -> Unit {

	override fun invoke(items: Any) {
		selectManager.setItem((items as List<*>).firstOrNull())

		viewComponent.events.accept(ProblemEvent.ReasonsChanged(viewComponent.selectedItems()))
	}
}
