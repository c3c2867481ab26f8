package ru.dalvoza.data.shop

import ru.dalvoza.domain.shop.ShopSuggestion2
import ru.dalvoza.domain.shop.ShopSuggestionKind
import ru.dalvoza.domain.shop.ShopTag

/**
 * A shop search suggestion: the title is its name, the subtitle (when there is one) its tag; its
 * tags tell a shop ("business") or a street ("street") from any other address.
 */
fun SuggestItemDto.toShopSuggestion(): ShopSuggestion2 =
    ShopSuggestion2(
        tag = subtitle?.let { ShopTag(color = "", name = it.text) },
        name = title.text,
        weight = 0.0,
        kind = when {
            "business" in tags -> ShopSuggestionKind.SHOP
            "street" in tags -> ShopSuggestionKind.STREET
            else -> ShopSuggestionKind.ADDRESS
        },
    )
