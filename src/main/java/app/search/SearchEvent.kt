/*
 * Search inputs: an address picked on the map, a reset, a changed query, or a clicked suggestion.
 */
package app.search

import ru.dalvoza.domain.order.FullAddressInfo
import ru.dalvoza.domain.order.Suggestion

sealed class SearchEvent {
    data class AddressFromMap(val address: FullAddressInfo) : SearchEvent()
    object Reset : SearchEvent()
    data class QueryChanged(val query: String) : SearchEvent()
    data class SuggestionClicked(val suggestion: Suggestion) : SearchEvent()
}
