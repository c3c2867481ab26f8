/*
 * Turns a metro station record into a domain suggestion, with distance as its weight.
 */
package ru.dalvoza.data.shop

import ru.dalvoza.domain.shop.ShopSuggestion2
import ru.dalvoza.domain.shop.ShopTag

fun MetroStationDto.toDomain(): ShopSuggestion2 {
    return ShopSuggestion2(
        tag = line?.let {
            ShopTag(
                color = it.color.orEmpty(),
                name = it.name.orEmpty(),
            )
        },
        name = name,
        weight = distance
    )
}
