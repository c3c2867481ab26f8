/*
 * Order's paymentType is nullable, so none of these may apply.
 */
package ru.dalvoza.domain.order

/**
 * How an order is paid: in cash, by card, or by card through the 2can terminal.
 */
enum class OrderPaymentType {
    CASH,
    CARD,
    CARD_2CAN,
}
