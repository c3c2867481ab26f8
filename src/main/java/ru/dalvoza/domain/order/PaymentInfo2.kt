/*
 * Pairs a payment id with its URL; both are required strings.
 */
package ru.dalvoza.domain.order

class PaymentInfo2(val paymentId: String, val url: String)
