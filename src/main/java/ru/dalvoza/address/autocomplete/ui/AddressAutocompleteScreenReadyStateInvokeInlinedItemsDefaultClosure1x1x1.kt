/*
 * Returns null for every input; 1x1x3 uses it as its contentType function.
 */
package ru.dalvoza.address.autocomplete.ui

object AddressAutocompleteScreenReadyStateInvokeInlinedItemsDefaultClosure1x1x1 : (Any?) -> Any? {
    override fun invoke(value: Any?) = null
}
