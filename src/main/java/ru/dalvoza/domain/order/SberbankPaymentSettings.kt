/*
 * Sberbank payment identifiers, confirmation URL and key; merchantLogin may be null.
 */
package ru.dalvoza.domain.order

data class SberbankPaymentSettings(
	val paymentId: String,
	val bankInvoiceId: String,
	val confirmationUrl: String,
	val merchantLogin: String?,
	val apiKey: String
)
