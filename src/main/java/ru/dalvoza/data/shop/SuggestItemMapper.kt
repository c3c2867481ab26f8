package ru.dalvoza.data.shop

import ru.dalvoza.domain.shop.ShopSuggestion2
import ru.dalvoza.domain.shop.ShopTag

/**
 * A shop search suggestion: the title is its name, the subtitle (when there is one) its tag.
 */
fun SuggestItemDto.toShopSuggestion(): ShopSuggestion2 =
    ShopSuggestion2(
        tag = subtitle?.let { ShopTag(color = "", name = it.text) },
        name = title.text,
        weight = 0.0,
    )
