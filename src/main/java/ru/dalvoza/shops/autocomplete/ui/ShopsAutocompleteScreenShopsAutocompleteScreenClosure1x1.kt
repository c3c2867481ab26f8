/*
 * Collects the view model's states flow into a ShopsAutocompleteScreenCollector built from both
 * callbacks, so exit and chosen-suggestion outputs reach the screen. It suspends while collection
 * runs and ignores its scope.
 */
package ru.dalvoza.shops.autocomplete.ui

import kotlinx.coroutines.CoroutineScope
import ru.dalvoza.domain.shop.ShopSearchResult
import ru.dalvoza.shops.autocomplete.domain.ShopsAutocompleteViewModelImpl

internal class ShopsAutocompleteScreenShopsAutocompleteScreenClosure1x1(
    private val viewModel: ShopsAutocompleteViewModelImpl,
    private val onDismissRequest: () -> Unit,
    private val onShopSuggestionAccepted: (shop: ShopSearchResult?) -> Unit,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = viewModel.states.collect(
        ShopsAutocompleteScreenCollector(
            onDismissRequest,
            onShopSuggestionAccepted
        )
    )
}
