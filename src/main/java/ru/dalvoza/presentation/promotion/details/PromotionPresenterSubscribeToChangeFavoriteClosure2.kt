/*
 * Stateless error callback for favorite changes, shared as one object instance.
 */
package ru.dalvoza.presentation.promotion.details

internal object PromotionPresenterSubscribeToChangeFavoriteClosure2 : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        // Errors are ignored
    }
}
