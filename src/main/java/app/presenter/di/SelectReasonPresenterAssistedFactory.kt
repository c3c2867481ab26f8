/*
 * A fun interface for an assisted factory that makes the reason presenter for an id passed at call
 * time.
 */
package app.presenter.di

import ru.dalvoza.customer.presentation.profile.reclamation.reclamation.reason.SelectReasonPresenter

/** Makes the reclamation reason presenter for the order item id known at call time. */
fun interface SelectReasonPresenterAssistedFactory {
    fun create(id: String): SelectReasonPresenter
}
