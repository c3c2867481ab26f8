package ru.dalvoza.presentation.problem.retail.collecting

import cancelreasons.CancelReason
import cancelreasons.asViews

internal object CollectionProblemPresenterGetReasonsClosure : Function1<List<*>, List<CancelReason>> {
    override fun invoke(p0: List<*>): List<CancelReason> {
        // Converts the raw list into CancelReason views.
        return asViews(p0)
    }
}
