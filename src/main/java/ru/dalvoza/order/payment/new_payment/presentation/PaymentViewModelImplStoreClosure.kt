/*
 * Builds the store factory for the component's payment info together with any state restored from
 * a previous instance.
 */
package ru.dalvoza.order.payment.new_payment.presentation

import ru.dalvoza.order.payment.new_payment.domain.PaymentStoreFactoryCreateClosure

internal class PaymentViewModelImplStoreClosure(private val component: PaymentViewModelImpl) : () -> PaymentStoreFactoryCreateClosure {

    override fun invoke(): PaymentStoreFactoryCreateClosure {
        val storeFactory = component.storeFactory.create(component.paymentInfo)
        // Previously saved state, or null when there is nothing to restore
        val initialState = component.componentContext.stateKeeper.consume(
            "payment_saved_state",
            PaymentStateSerializer,
        )

        // StateKeeper.consume removes the saved value, so it is restored only once; a null
        // initialState is passed on unchanged.
        return PaymentStoreFactoryCreateClosure(storeFactory, initialState)
    }
}
