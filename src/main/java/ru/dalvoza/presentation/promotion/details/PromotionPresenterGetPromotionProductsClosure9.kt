/*
 * Stateless empty callback held as a single shared object instance.
 */
package ru.dalvoza.presentation.promotion.details

internal object PromotionPresenterGetPromotionProductsClosure9 : () -> Unit {
    override fun invoke() {
        // No operation
    }
}
