/*
 * Error callback that passes the throwable to ErrorReporter.d and does nothing else.
 */
package ru.dalvoza.presentation.product

import logging.ErrorReporter as Logger

internal object ProductPresenterShowSellersClosure1x2 : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        Logger.d(error)
    }
}
