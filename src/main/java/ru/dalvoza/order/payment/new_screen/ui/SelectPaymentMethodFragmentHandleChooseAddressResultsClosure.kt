/*
 * Callback for a chosen delivery address that copies its address and details into a new
 * DeliveryAddress. It then asks the fragment's view model to recompute prices.
 */
package ru.dalvoza.order.payment.new_screen.ui

import delivery2.DeliveryAddress
import ru.dalvoza.CheckoutResult
import ru.dalvoza.ChosenDeliveryAddressResult

internal class SelectPaymentMethodFragmentHandleChooseAddressResultsClosure(
    private val fragment: SelectPaymentMethodFragment
) : (ChosenDeliveryAddressResult) -> Unit {
    override fun invoke(deliveryAddressResult: ChosenDeliveryAddressResult) {
        fragment.viewModel.onPriceChanged(
            address = DeliveryAddress(
                address = deliveryAddressResult.deliveryAddress.address,
                details = deliveryAddressResult.deliveryAddress.details
            ),
            delivery = deliveryAddressResult.checkoutResult.let {
                // Only a CheckoutResultDelivery carries deliveryDetails; any other checkout result
                // sends null as the delivery argument, so prices are updated from the address
                // alone.
                if (it is CheckoutResult.CheckoutResultCart.CheckoutResultDelivery) {
                    it.deliveryDetails
                } else null
            }
        )
    }
}
