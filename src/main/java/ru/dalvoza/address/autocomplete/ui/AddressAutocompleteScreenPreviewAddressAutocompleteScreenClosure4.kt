/*
 * A no-argument callback that performs no action when invoked.
 */
package ru.dalvoza.address.autocomplete.ui

internal object AddressAutocompleteScreenPreviewAddressAutocompleteScreenClosure4 : () -> Unit {
    override fun invoke() = Unit
}
