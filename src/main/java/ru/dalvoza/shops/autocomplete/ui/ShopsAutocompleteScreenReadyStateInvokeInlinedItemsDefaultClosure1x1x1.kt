/*
 * Maps every item to null, whatever its value or type.
 */
package ru.dalvoza.shops.autocomplete.ui

object ShopsAutocompleteScreenReadyStateInvokeInlinedItemsDefaultClosure1x1x1 : (Any?) -> Any? {

    override fun invoke(item: Any?): Any? = null
}
