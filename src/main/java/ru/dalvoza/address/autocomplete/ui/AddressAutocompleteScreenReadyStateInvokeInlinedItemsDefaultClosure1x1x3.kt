/*
 * Maps a list index to a content type by passing items[index] to the 1x1x1 function, which yields
 * null for every suggestion.
 */
package ru.dalvoza.address.autocomplete.ui

import ru.dalvoza.address.autocomplete.presentation.SuggestionViewModel

class AddressAutocompleteScreenReadyStateInvokeInlinedItemsDefaultClosure1x1x3(
    private val items: List<SuggestionViewModel>,
    private val contentType: AddressAutocompleteScreenReadyStateInvokeInlinedItemsDefaultClosure1x1x1,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
