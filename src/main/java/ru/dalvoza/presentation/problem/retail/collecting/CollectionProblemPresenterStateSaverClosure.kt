/*
 * Copies a saved InitialState's reasons, comment and photos into the presenter; a null state
 * leaves the presenter unchanged.
 */
package ru.dalvoza.presentation.problem.retail.collecting

import ru.dalvoza.presentation.problem.retail.packagingdelivery.ProductProblemSelectReasonPresenter.InitialState

// Bound reference to the presenter's setInitialState
internal class CollectionProblemPresenterStateSaverClosure constructor(private val receiver: Any) : Function1<InitialState?, Unit> {
    override fun invoke(c: InitialState?) {
        // The cast throws ClassCastException if receiver is not a CollectionProblemPresenter, even
        // when the state is null.
        val presenter = receiver as CollectionProblemPresenter
        if (c != null) {
            presenter.selectedReasons = c.reasons
            presenter.comment = c.comment
            presenter.photos = c.photos
        }
    }
}
