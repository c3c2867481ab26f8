/*
 * Looks up the suggestion at an index and passes it to the content-type mapper, which returns
 * null. An index outside items throws.
 */
package ru.dalvoza.shops.autocomplete.ui

import ru.dalvoza.domain.shop.ShopSuggestion2 as ShopSuggestion

class ShopsAutocompleteScreenReadyStateInvokeInlinedItemsDefaultClosure1x1x3(
    private val items: List<ShopSuggestion>,
    private val contentType: ShopsAutocompleteScreenReadyStateInvokeInlinedItemsDefaultClosure1x1x1
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? = contentType(items[index])
}
