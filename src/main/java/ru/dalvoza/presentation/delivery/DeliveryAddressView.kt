/*
 * Declares the commands a delivery-address presenter sends to its screen: the flat, entrance,
 * floor and comment fields, field errors, details visibility, save enabling, errors, navigation
 * and closing. Moxy keeps the latest call of each command and replays it when the view reattaches.
 */
package ru.dalvoza.presentation.delivery

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution
import ru.dalvoza.CheckoutResult
import ru.dalvoza.domain.address.choose.AddressChooseMode
import ru.dalvoza.presentation.model.AddressView
import ru.dalvoza.presentation.model.DeliveryAddressView as OrderDeliveryAddress

@AddToEndSingle
interface DeliveryAddressView : MvpView {

    fun showAddress(
        flat: CharSequence,
        entrance: CharSequence,
        floor: CharSequence,
        comment: CharSequence,
    )

    fun showFieldError(id: String?)

    fun showDetailsFields(visible: Boolean)

    fun showAddressDetails(value: AddressView?)

    /**
     * Navigation and showOrder run once and are not replayed on reattach, so a recreated screen
     * does not repeat them.
     */
    @OneExecution
    fun navigateToChooseAddress(mode: AddressChooseMode)

    @OneExecution
    fun showOrder(outcome: CheckoutResult.CheckoutOutcome, address: OrderDeliveryAddress)

    fun clearErrors()

    fun setSaveEnabled(isEnabled: Boolean)

    fun showError(throwable: Throwable)

    fun close()
}
