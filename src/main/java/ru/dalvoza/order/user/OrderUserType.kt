/*
 * Two-value enum with no behaviour of its own.
 */
package ru.dalvoza.order.user

/**
 * Who places the order: a customer in the app or a seller in a shop (CreateOrderBasedOnUserType
 * picks the flow by it).
 */
enum class OrderUserType {
    CUSTOMER,
    SELLER,
}
