/*
 * Pairs a promo discount amount with an integer count, as built by GetProductPromoPrice.
 */
package ru.dalvoza.domain.product

class PromoAmount(
    val amount: Double,
    val count: Int,
)
