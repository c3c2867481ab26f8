/*
 * Wraps asViews as a singleton function object, turning an untyped list into a list of
 * CancelReason.
 */
package ru.dalvoza.presentation.problem.retail.collecting

import ru.dalvoza.domain.task.CancelReason
import ru.dalvoza.domain.task.asViews

internal object CollectionProblemPresenterGetReasonsClosure : Function1<List<*>, List<CancelReason>> {
    override fun invoke(p0: List<*>): List<CancelReason> {
        return asViews(p0)
    }
}
