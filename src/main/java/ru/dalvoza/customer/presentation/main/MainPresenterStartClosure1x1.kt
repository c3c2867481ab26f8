/*
 * Error callback used at start; it only reports the throwable to ErrorReporter.d.
 */
package ru.dalvoza.customer.presentation.main

object MainPresenterStartClosure1x1 : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        logging.ErrorReporter.d(e)
    }
}
