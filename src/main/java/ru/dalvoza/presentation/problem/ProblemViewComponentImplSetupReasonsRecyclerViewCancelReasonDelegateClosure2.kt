/*
 * When a reason is tapped, enables submit only while the tracker holds at least one item. For
 * example, deselecting the last reason disables submit. It then publishes the selection as
 * ReasonsChanged.
 */
package ru.dalvoza.presentation.problem

import ru.dalvoza.presentation.base.SelectionTracker

internal class ProblemViewComponentImplSetupReasonsRecyclerViewCancelReasonDelegateClosure2(
	private val viewComponent: ProblemViewComponentImpl,
	private val selectManager: SelectionTracker
) : (Int) -> Unit {

	override fun invoke(@Suppress("UNUSED_PARAMETER") position: Int) {
		viewComponent.updateSubmitState(selectManager.selectedItems.toList().isNotEmpty())
		viewComponent.events.accept(ProblemEvent.ReasonsChanged(viewComponent.selectedItems()))
	}
}
