/*
 * A (String) -> Unit that discards whatever string it is given.
 */
package ru.dalvoza.address.autocomplete.ui

internal object AddressAutocompleteScreenPreviewAddressAutocompleteScreenClosure5 : (String) -> Unit {
    override fun invoke(ignored: String) = Unit
}
