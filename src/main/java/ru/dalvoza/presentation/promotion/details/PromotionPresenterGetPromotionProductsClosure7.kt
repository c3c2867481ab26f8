/*
 * Stateless error callback, so one shared object instance serves every use.
 */
package ru.dalvoza.presentation.promotion.details

internal object PromotionPresenterGetPromotionProductsClosure7 : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        // Errors are ignored
    }
}
