/*
 * Stores the received reason list in presenter.reasons; a null list throws NullPointerException at
 * the non-null assertion.
 */
package ru.dalvoza.presentation.problem.retail.collecting

import ru.dalvoza.domain.task.CancelReason

internal class CollectionProblemPresenterGetReasonsClosure2 constructor(private val presenter: CollectionProblemPresenter) : Function1<List<CancelReason>?, Unit> {
    override fun invoke(vms: List<CancelReason>?) {
        presenter.reasons = vms!!
    }
}
