/*
 * Factory for the returns select-reason presenter. Each create call pulls both providers anew and
 * casts their values; a provider that returns another type fails with ClassCastException at that
 * point.
 */
package ru.dalvoza.presentation.problem.retail.returns

import cp.CancelReturnTaskReasonsUseCase
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.customer.presentation.profile.reclamation.reclamation.method.ReclamationMethodDependencies
import ru.dalvoza.domain.task.ReturnProblemType

/** Makes the returns' select-reason presenter from the schedulers (primary) and the reasons use case (secondary). */
class ReturnsPresenterFactory(private val dependencies: ReclamationMethodDependencies) : ReturnsSelectReasonProblemPresenter.Factory {
    /**
     * problemType is passed straight through, so one factory serves every return problem type.
     */
    override fun create(problemType: ReturnProblemType) = ReturnsSelectReasonProblemPresenter(
        dependencies.primaryProvider.get() as RxSchedulers,
        dependencies.secondaryProvider.get() as CancelReturnTaskReasonsUseCase,
        problemType,
    )
}
