/*
 * Marks each reason in the given list as selected, then publishes ReasonsChanged. This code never
 * deselects anything, and an empty list only republishes the selection.
 */
package ru.dalvoza.presentation.problem

import ru.dalvoza.presentation.base.SelectionTracker
import ru.dalvoza.domain.task.CancelReason

internal class ProblemViewComponentImplSetupReasonsRecyclerViewClosure4(
	private val viewComponent: ProblemViewComponentImpl,
	private val selectManager: SelectionTracker
) : (Any) -> Unit {

	override fun invoke(items: Any) {
		(items as List<CancelReason>).forEach { item ->
			selectManager.setSelected(item, true)
		}

		viewComponent.events.accept(ProblemEvent.ReasonsChanged(viewComponent.selectedItems()))
	}
}
