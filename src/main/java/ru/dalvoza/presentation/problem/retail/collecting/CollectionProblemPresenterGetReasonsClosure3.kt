/*
 * Ignores its argument and builds a Loaded view state from presenter.reasons and presenter.photos,
 * so the reasons must be stored first.
 */
package ru.dalvoza.presentation.problem.retail.collecting

import ru.dalvoza.domain.task.CancelReason
import ru.dalvoza.presentation.problem.ViewState

internal class CollectionProblemPresenterGetReasonsClosure3 constructor(private val presenter: CollectionProblemPresenter) : Function1<List<CancelReason>, ViewState> {
    override fun invoke(it: List<CancelReason>): ViewState {
        return ViewState.Loaded(presenter.reasons, presenter.photos, false)
    }
}
