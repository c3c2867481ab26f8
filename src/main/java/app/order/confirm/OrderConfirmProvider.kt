/*
 * Supplies the factory used to build the delivery confirmation component.
 */
package app.order.confirm

import ru.dalvoza.customer.presentation.profile.order.details.confirm.presentation.ConfirmDeliveryComponentImpl

interface OrderConfirmProvider {
    fun provideConfirm(): ConfirmDeliveryComponentImpl.Factory
}
