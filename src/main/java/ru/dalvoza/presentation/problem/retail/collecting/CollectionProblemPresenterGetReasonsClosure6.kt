/*
 * Turns an error into ViewState.Failed on presenter.viewModels; a null throwable throws
 * NullPointerException at the non-null assertion instead.
 */
package ru.dalvoza.presentation.problem.retail.collecting

import ru.dalvoza.presentation.problem.ViewState

internal class CollectionProblemPresenterGetReasonsClosure6 constructor(private val presenter: CollectionProblemPresenter) : Function1<Throwable?, Unit> {
    override fun invoke(t: Throwable?) {
        presenter.viewModels.accept(ViewState.Failed(t!!))
    }
}
