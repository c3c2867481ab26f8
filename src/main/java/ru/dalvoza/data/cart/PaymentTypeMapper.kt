/*
 * Converts an API payment type into the app's PaymentOptionType. Both strings are uppercased
 * first, so matching ignores case. An unknown action rejects the whole option with null, while an
 * unknown type is kept as a named type.
 */
package ru.dalvoza.data.cart

import app.checkout.payment.PaymentMethodType
import app.checkout.payment.PaymentOptionType
import ru.dalvoza.domain.order.payment.PaymentAction

// ── Маппинг API ──────────────────────────────────────────────────────────────

fun PaymentTypeResponse.toPaymentMethod(): PaymentOptionType? {
	val paymentAction = action.uppercase().toPaymentAction() ?: return null
	// The raw string, not the uppercased one, is passed on, so "card" becomes
	// NamedPaymentType("card") with the server's spelling kept.
	val paymentMethodType = type.uppercase().toPaymentActionType(type)
	return PaymentOptionType(paymentMethodType, paymentAction)
}

private fun String.toPaymentAction(): PaymentAction? {
	return when (this) {
		"QR" -> PaymentAction.QR
		"URL" -> PaymentAction.URL
		"READER" -> PaymentAction.READER
		"SDK" -> PaymentAction.SDK
		"SOFTPOS" -> PaymentAction.SOFTPOS
		"CASHIER" -> PaymentAction.CASHIER
		"APP" -> PaymentAction.APP
		"COURIER" -> PaymentAction.COURIER
		else -> null
	}
}

private fun String.toPaymentActionType(rawResponse: String): PaymentMethodType {
	return when (this) {
		"SBER" -> PaymentMethodType.CardlessPaymentType
		"IBOX" -> PaymentMethodType.ExternalPaymentType
		"CASHIER" -> PaymentMethodType.SimplePaymentType
		else -> PaymentMethodType.NamedPaymentType(rawResponse)
	}
}
