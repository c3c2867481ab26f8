/*
 * Reloads the presenter's order with true on every ReclamationRequest event, ignoring the event's
 * contents.
 */
package ru.dalvoza.customer.presentation.profile.order.details

import app.order2.ReclamationRequest

class OrderDetailsPresenterSubscribeToReclamationChangingClosure(private val presenter: OrderDetailsPresenter) : (ReclamationRequest) -> Unit {
    override fun invoke(event: ReclamationRequest) {
        presenter.getOrder(true)
    }
}
