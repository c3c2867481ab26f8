/*
 * Error callback for device registration; it only reports the throwable to ErrorReporter.d.
 */
package ru.dalvoza.customer.presentation.main

object MainPresenterRegisterDeviceClosure : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        logging.ErrorReporter.d(it)
    }
}
