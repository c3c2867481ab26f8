/*
 * Returns the tracker's selected items that are CancelReason instances, in the tracker's order;
 * anything else is dropped.
 */
package ru.dalvoza.presentation.problem

import ru.dalvoza.presentation.base.SelectionTracker
import ru.dalvoza.domain.task.CancelReason

internal class ProblemViewComponentImplSetupReasonsRecyclerViewClosure3(private val selectManager: SelectionTracker) : () -> List<CancelReason> {

	override fun invoke() = selectManager.selectedItems.toList().filterIsInstance<CancelReason>()
}
