/*
 * Each constant's value is the exact string exchanged with the API.
 */
package ru.dalvoza.data.cart

/** An order's payment type as the API names it. */
enum class OrderPaymentTypeResponse(val value: String) {
    CASH("cash"),
    CARD("card"),
    CARD_2CAN("card_2can"),
}
