/*
 * Builds a fixed Product with placeholder texts, no images or properties and no seller. It gives
 * the product seven ring sizes from 15.0 to 18.0 in steps of 0.5, each priced 150 with an old
 * price of 180.
 */
@file:JvmName("SampleProducts")

package ru.dalvoza.domain.catalog

import java.util.UUID

fun createSampleProduct(): Product {
    // The id is a fresh random UUID, so each call returns a product with its own id, while every
    // other field stays the same.
    return Product(
        id = UUID.randomUUID().toString(),
        name = "Кольцо",
        article = "123123123",
        description = "Описание длинное",
        price = 26642.4,
        oldPrice = 32217.0,
        onlinePrice = 95.0,
        images = emptyList(),
        properties = emptyList(),
        sizeProperties = emptyList(),
        hasSizePrices = true,
        sizesToPrices = mapOf(
            "15.0" to ProductPrice(150.0, 180.0),
            "15.5" to ProductPrice(150.0, 180.0),
            "16.0" to ProductPrice(150.0, 180.0),
            "16.5" to ProductPrice(150.0, 180.0),
            "17.0" to ProductPrice(150.0, 180.0),
            "17.5" to ProductPrice(150.0, 180.0),
            "18.0" to ProductPrice(150.0, 180.0)
        ),
        shareText = "shareText",
        promotions = emptyList(),
        seller = null,
        discount = 25,
        customerRating = null,
        reviewsQuantity = 0,
        reviewsUrl = null
    )
}
