/*
 * Ignores the given disposable, which may be null, and pushes ViewState.Loading into
 * presenter.viewModels each time it is invoked.
 */
package ru.dalvoza.presentation.problem.retail.collecting

import io.reactivex.disposables.Disposable
import ru.dalvoza.presentation.problem.ViewState

internal class CollectionProblemPresenterGetReasonsClosure4 constructor(private val presenter: CollectionProblemPresenter) : Function1<Disposable?, Unit> {
    override fun invoke(it: Disposable?) {
        presenter.viewModels.accept(ViewState.Loading)
    }
}
