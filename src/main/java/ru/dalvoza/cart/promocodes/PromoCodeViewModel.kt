/*
 * Holds one promo code row's display text, applied flag and the row's two callbacks.
 */
package ru.dalvoza.cart.promocodes

data class PromoCodeViewModel(
	val code: String,
	val discount: Int,
	val activeUntil: String,
	val error: String? = null,
	val isApplied: Boolean,
	val onSwitchChecked: (Boolean) -> Unit,
	val onInfoClick: () -> Unit,
)
