/*
 * Declares the one thing the payment screen takes from its component: its view model factory.
 */
package app.payment.di

import ru.dalvoza.order.payment.new_payment.presentation.PaymentViewModelImpl

/** What the payment screen takes from its component: the factory of its view model. */
interface PaymentComponentHolder {
    /**
     * The name speaks of a component, but the call returns the view model factory.
     */
    fun getPaymentComponent(): PaymentViewModelImpl.Factory
}
