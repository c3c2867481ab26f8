/*
 * Builds promo code screen state from personal promotions. Each promotion becomes a row whose
 * callbacks are bound to that promotion. Expiry dates are formatted as day plus month name.
 */
package ru.dalvoza.cart.promocodes

import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.util.Locale
import ru.dalvoza.domain.promotion.PersonalPromotion

/**
 * When isExpanded is true only the first three promotions become rows, otherwise all do. A missing
 * code or date becomes an empty string, and a row counts as applied only if its non-null code is
 * in appliedPromoCodes. The title gets the full count, so 5 promotions with isExpanded true give 3
 * rows and a title built from 5.
 */
internal fun createPromoCodes(
	personalPromotions: List<PersonalPromotion>,
	appliedPromoCodes: List<String>,
	isExpanded: Boolean,
	promoCodesRemainingButtonTittle: (Int) -> String,
	onInfoPromoCodeClick: (PersonalPromotion) -> Unit,
	onPromoCodeSwitchChecked: (Boolean, PersonalPromotion) -> Unit,
	onApplyPromoCodeClick: () -> Unit,
	onExpandClick: () -> Unit
) = PromoCodeViewState(
	promoCodes = (if (isExpanded) personalPromotions.take(3) else personalPromotions)
		.map { promotion ->
			PromoCodeViewModel(
				code = promotion.promotionCode?.code ?: "",
				discount = promotion.discount.value,
				activeUntil = promotion.activeUntil?.formatDate() ?: "",
				isApplied = promotion.promotionCode?.code in appliedPromoCodes,
				onSwitchChecked = { isChecked -> onPromoCodeSwitchChecked.invoke(isChecked, promotion) },
				onInfoClick = { onInfoPromoCodeClick.invoke(promotion) }
			)
		},
	promoCodesRemainingButtonTitle = promoCodesRemainingButtonTittle.invoke(personalPromotions.size),
	isPromoCodeExpanded = isExpanded,
	onExpandClick = onExpandClick,
	onApplyPromoCodeClick = onApplyPromoCodeClick
)

fun LocalDate.formatDate(): String {
	return try {
		// Two-digit day and full month name in the device locale, so 5 March gives "05 March" in
		// English.
		format(DateTimeFormatter.ofPattern("dd MMMM", Locale.getDefault()))
	} catch (e: DateTimeParseException) {
		""
	}
}
