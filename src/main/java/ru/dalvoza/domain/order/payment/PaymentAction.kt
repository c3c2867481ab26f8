/*
 * Constants hold no data, so a URL or QR payload travels separately.
 */
package ru.dalvoza.domain.order.payment

/**
 * How a payment option is carried out: a QR code, a payment page, a card reader, a payment SDK,
 * SoftPOS, at the cashier, in a bank app or to the courier.
 */
enum class PaymentAction {
    QR,
    URL,
    READER,
    SDK,
    SOFTPOS,
    CASHIER,
    APP,
    COURIER,
}
