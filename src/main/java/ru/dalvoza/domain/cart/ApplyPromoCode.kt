/*
 * Carries a promo code string, and as a data class its equality compares the code.
 */
package ru.dalvoza.domain.cart

data class ApplyPromoCode(
    val code: String
)
