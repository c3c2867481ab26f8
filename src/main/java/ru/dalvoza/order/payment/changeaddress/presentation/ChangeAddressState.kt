/*
 * Screen states for choosing a delivery address: loading, an error with a retry callback, or the
 * ready list with click and add-address callbacks.
 */
package ru.dalvoza.order.payment.changeaddress.presentation

sealed interface ChangeAddressState {
    data class Ready(
        val addressDetails: List<AddressDetails>,
        val onAddressClick: (AddressDetails) -> Unit,
        val onAddAddress: () -> Unit,
    ) : ChangeAddressState

    data class Error(
        val error: Throwable,
        val onRetryClick: () -> Unit,
    ) : ChangeAddressState

    object Loading : ChangeAddressState
}
