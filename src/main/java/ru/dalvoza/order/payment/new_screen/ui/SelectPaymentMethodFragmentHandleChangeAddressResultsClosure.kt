/*
 * Callback for change-address results that either updates prices with a new address or asks the
 * fragment's view model to confirm payment.
 */
package ru.dalvoza.order.payment.new_screen.ui

import ru.dalvoza.order.payment.changeaddress.ui.DeliveryAddressResult

internal class SelectPaymentMethodFragmentHandleChangeAddressResultsClosure(
    private val fragment: SelectPaymentMethodFragment
) : (DeliveryAddressResult) -> Unit {
    override fun invoke(deliveryAddressResult: DeliveryAddressResult) {
        // OnDeliveryAddress supplies the address and delivery date details for onPriceChanged.
        // AddressAdded uses no data from the result and only triggers confirmPayment.
        when (deliveryAddressResult.result) {
            is DeliveryAddressResult.Result.OnDeliveryAddress -> {
                fragment.viewModel.onPriceChanged(
                    address = deliveryAddressResult.result.deliveryAddress,
                    delivery = deliveryAddressResult.result.deliveryDateDetails
                )
            }
            is DeliveryAddressResult.Result.AddressAdded -> {
                fragment.viewModel.confirmPayment()
            }
        }

    }
}
