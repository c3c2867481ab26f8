/*
 * Two search actions: set the query text, or ask the user to confirm an address.
 */
package app.search

import ru.dalvoza.domain.order.FullAddressInfo

sealed class SearchAction {
    data class SetQuery(val query: String) : SearchAction()
    data class SuggestUserToConfirmChosenAddress(val address: FullAddressInfo): SearchAction()
}
