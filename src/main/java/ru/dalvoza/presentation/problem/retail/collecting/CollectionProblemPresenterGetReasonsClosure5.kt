/*
 * Forwards each view state it receives to the wrapped PublishRelay, so relay.accept can be passed
 * as a plain function.
 */
package ru.dalvoza.presentation.problem.retail.collecting

import com.jakewharton.rxrelay2.PublishRelay
import ru.dalvoza.presentation.problem.ViewState

internal class CollectionProblemPresenterGetReasonsClosure5 constructor(private val relay: PublishRelay<ViewState>) : Function1<ViewState, Unit> {
    override fun invoke(p0: ViewState) {
        relay.accept(p0)
    }
}
