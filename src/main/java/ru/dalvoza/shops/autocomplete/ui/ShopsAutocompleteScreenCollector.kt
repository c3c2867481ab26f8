/*
 * Routes each store output from a flow to the screen callbacks. Exit calls onDismissRequest, and
 * SuggestionChosen forwards its suggestion. Null and any other output are ignored.
 */
package ru.dalvoza.shops.autocomplete.ui

import kotlinx.coroutines.flow.FlowCollector
import ru.dalvoza.domain.shop.ShopSearchResult
import ru.dalvoza.shops.autocomplete.presentation.ShopsAutocompleteStore.Output

class ShopsAutocompleteScreenCollector(
    val onDismissRequest: () -> Unit,
    val onShopSuggestionAccepted: (shop: ShopSearchResult?) -> Unit) :
    FlowCollector<Output?> {

    override suspend fun emit(intent: Output?) {
        when (intent) {
            Output.Exit -> onDismissRequest()
            is Output.SuggestionChosen -> onShopSuggestionAccepted(intent.suggestion)
            else -> {}
        }
    }
}
