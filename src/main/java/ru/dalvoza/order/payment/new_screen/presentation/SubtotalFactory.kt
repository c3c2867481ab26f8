/*
 * Returns fixed subtotal rows whose labels, amounts, colors and types are literals, not derived
 * from any cart.
 */
package ru.dalvoza.order.payment.new_screen.presentation

import ru.dalvoza.order.payment.new_screen.presentation.SubtotalViewModel.ColorValue
import ru.dalvoza.order.payment.new_screen.presentation.SubtotalViewModel.Type

object SubtotalFactory {

    /**
     * JvmStatic lets Java call createSubtotals() directly; each call builds a new four-item list.
     */
    @JvmStatic
    fun createSubtotals(): List<SubtotalViewModel> = listOf(
        SubtotalViewModel("Цена за 2 товара", "24 000 ₽",ColorValue.RED,Type.TEXT),
        SubtotalViewModel("Скидка на товары", "24 000 ₽",ColorValue.GREEN,Type.TEXT),
        SubtotalViewModel("Подробнее", "",ColorValue.RED,Type.BUTTON_DETAILS),
        SubtotalViewModel("Цена за 2 товара", "24 000 ₽",ColorValue.RED,Type.TEXT),
    )
}
