/*
 * Gives the factory for the discount details view model to callers.
 */
package app.discount

import ru.dalvoza.order.payment.discount_details.presentation.DiscountDetailsViewModelImpl

interface DiscountDetailsProvider {
    fun getDiscountDetails() : DiscountDetailsViewModelImpl.Factory
}
