/*
 * Converts a catalog product from the network layer into the domain Product by filling its
 * constructor mostly by position. Absent lists and maps become empty collections, absent flags and
 * counts become false or zero, and share text becomes an empty string. Rating, discount and
 * reviews URL pass through unchanged.
 */
package ru.dalvoza.data.catalog

import ru.dalvoza.data.common.toDomain
import ru.dalvoza.data.promotion.toPersonalPromotion
import ru.dalvoza.domain.catalog.Product
import ru.dalvoza.domain.catalog.ProductPrice
import ru.dalvoza.domain.catalog.SizeVariant

fun CatalogProduct.toProduct(): Product {
    return Product(
        id,
        name,
        article,
        description,
        price.toDoubleOrNull() ?: 0.0,
        oldPrice.toDoubleOrNull() ?: 0.0,
        onlinePrice?.toDoubleOrNull() ?: 0.0,
        images.map { it.toDomain() },
        properties?.map(PropertyMapper::toProperty) ?: emptyList(),
        sizeProperties?.map { SizeVariant(it.size, it.properties?.map(PropertyMapper::toProperty) ?: emptyList(), it.price, it.oldPrice, it.onlinePrice) } ?: emptyList(),
        hasSizePrices ?: false,
        (sizesToPrices ?: emptyMap()).mapValues { ProductPrice(it.value.price.toDoubleOrNull() ?: 0.0, it.value.price.toDoubleOrNull() ?: 0.0) },
        shareText ?: "",
        promotions?.map { it.toPersonalPromotion() } ?: emptyList(),
        null,
        reviewsQuantity = reviewsQuantity ?: 0,
        customerRating = customerRating,
        discount = discount,
        reviewsUrl = reviewsUrl
    )
}
