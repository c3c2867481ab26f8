/*
 * When a reason is tapped, enables submit whatever the selection is, then publishes the current
 * selection as ReasonsChanged.
 */
package ru.dalvoza.presentation.problem

internal class ProblemViewComponentImplSetupReasonsRecyclerViewCancelReasonDelegateClosure(private val viewComponent: ProblemViewComponentImpl) : (Int) -> Unit {

	override fun invoke(@Suppress("UNUSED_PARAMETER") position: Int) {
		viewComponent.updateSubmitState(true)
		viewComponent.events.accept(ProblemEvent.ReasonsChanged(viewComponent.selectedItems()))
	}
}
