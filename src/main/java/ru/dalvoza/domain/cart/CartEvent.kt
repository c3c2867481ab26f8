/*
 * Closed set of singleton cart events, so a when over CartEvent needs no else branch.
 */
package ru.dalvoza.domain.cart

sealed interface CartEvent {
    /**
     * Нужно обновить кнопку корзины.
     */
    data object ShouldUpdateCartButton : CartEvent
    data object Success : CartEvent
    data object ShouldSendAnalytics : CartEvent
}
