/*
 * Routes each Label to one of two callbacks: AddressSelected passes its address to
 * onAddressChosen, while Dismissed calls onDismissRequest with no argument.
 */
package ru.dalvoza.address.autocomplete.ui

import ru.dalvoza.address.autocomplete.presentation.Label
import ru.dalvoza.domain.order.FullAddressInfo

internal class AddressAutocompleteScreenAddressAutocompleteScreenClosure2x1(
    private val onDismissRequest: () -> Unit,
    private val onAddressChosen: (FullAddressInfo) -> Unit,
) : (Label) -> Unit {
    override fun invoke(label: Label) {
        when (label) {
            is Label.AddressSelected -> onAddressChosen(label.address)
            Label.Dismissed -> onDismissRequest()
        }
    }
}
