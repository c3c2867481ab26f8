/*
 * Holds a product's promo and base prices, its discount percentage and an optional promo amount.
 */
package ru.dalvoza.domain.product

class ProductPrice(
    val promoPrice: Double,
    val basePrice: Double,
    val discountPercent: Int,
    val promo: PromoAmount?,
)
