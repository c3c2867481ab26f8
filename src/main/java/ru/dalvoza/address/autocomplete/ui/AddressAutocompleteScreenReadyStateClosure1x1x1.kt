package ru.dalvoza.address.autocomplete.ui

import ru.dalvoza.address.autocomplete.presentation.SuggestionViewModel

// Item key of a suggestion in the list.
internal object AddressAutocompleteScreenReadyStateClosure1x1x1 : (SuggestionViewModel) -> String {
    /**
     * Plain concatenation: address "A" with city "BC" equals "AB" with "C".
     */
    override fun invoke(suggestion: SuggestionViewModel) = suggestion.address + suggestion.city
}
