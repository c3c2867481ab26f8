/*
 * Holds the promo code list, expand state, remaining-button title and click callbacks that a
 * screen renders.
 */
package ru.dalvoza.cart.promocodes

data class PromoCodeViewState(
    val promoCodes: List<PromoCodeViewModel>,
    val promoCodesRemainingButtonTitle: String,
    val isPromoCodeExpanded: Boolean,
    val onApplyPromoCodeClick: () -> Unit,
    val onExpandClick: () -> Unit
)
