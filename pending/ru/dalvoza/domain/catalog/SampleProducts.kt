@file:JvmName("SampleProducts")

package ru.dalvoza.domain.catalog

import java.util.UUID

/**
 * Builds a fixed product for previews and tests; the id is a fresh random UUID, so two calls never
 * return equal ids.
 */
fun createSampleProduct(): Product {
    return Product(
        id = UUID.randomUUID().toString(),
        name = "Кольцо",
        code = "123123123",
        description = "Описание длинное",
        priceWithDiscount = 26642.4,
        price = 32217.0,
        quantity = 95.0,
        images = emptyList(),
        video = emptyList(),
        breadcrumbs = emptyList(),
        isFavorite = true,
        prices = mapOf(
            "15.0" to ProductPrice(150.0, 180.0),
            "15.5" to ProductPrice(150.0, 180.0),
            "16.0" to ProductPrice(150.0, 180.0),
            "16.5" to ProductPrice(150.0, 180.0),
            "17.0" to ProductPrice(150.0, 180.0),
            "17.5" to ProductPrice(150.0, 180.0),
            "18.0" to ProductPrice(150.0, 180.0)
        ),
        sharingContent = "shareText",
        reviews = emptyList(),
        null,
        salesCount = 25,
        null,
        0,
        null
    )
}
