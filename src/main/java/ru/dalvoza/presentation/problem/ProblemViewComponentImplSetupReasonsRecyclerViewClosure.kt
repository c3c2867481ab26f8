/*
 * Returns the selected reasons from a single-value holder: one element if it holds a CancelReason,
 * otherwise an empty list.
 */
package ru.dalvoza.presentation.problem

import ru.dalvoza.presentation.base.ObservableItem
import ru.dalvoza.domain.task.CancelReason

internal class ProblemViewComponentImplSetupReasonsRecyclerViewClosure(private val selectManager: ObservableItem) : () -> List<CancelReason> {

	override fun invoke() = listOfNotNull(selectManager.value as? CancelReason)
}
