/*
 * Plain value holder for one subtotal row, with two small enums that choose its colour and how the
 * row is drawn.
 */
package ru.dalvoza.order.payment.new_screen.presentation

/**
 * One row of the order's subtotals on the payment method screen: a [title] and its [price] in
 * [color]; a [Type.BUTTON_DETAILS] row is drawn as the button that opens the discount details.
 */
data class SubtotalViewModel(
    val title: String,
    val price: String,
    val color: ColorValue,
    val type: Type,
) {
    enum class ColorValue { BLACK, RED, GREEN }

    enum class Type { TEXT, BUTTON_DETAILS }
}
