/*
 * A (String) -> Unit that ignores every query it receives.
 */
package ru.dalvoza.address.autocomplete.ui

internal object AddressAutocompleteScreenAddressAutocompleteScreenClosure5x2x1 : (String) -> Unit {
    override fun invoke(query: String) = Unit
}
