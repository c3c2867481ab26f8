/*
 * Logs a promotions loading error at debug level through Timber and does nothing else.
 */
package ru.dalvoza.presentation.product

import timber.log.Timber

internal object ProductPresenterGetPromotionsProductClosure2 : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        Timber.d(e)
    }
}
