/*
 * Maps a list index to a key by applying key to items[index]; an out-of-range index throws.
 */
package ru.dalvoza.address.autocomplete.ui

import ru.dalvoza.address.autocomplete.presentation.SuggestionViewModel

class AddressAutocompleteScreenReadyStateInvokeInlinedItemsDefaultClosure1x1x2(
    private val items: List<SuggestionViewModel>,
    private val key: (SuggestionViewModel) -> Any,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
