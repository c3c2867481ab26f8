/*
 * Error callback for the device registration request; it only reports the throwable to
 * ErrorReporter.d.
 */
package ru.dalvoza.customer.presentation.main

object MainPresenterRegisterDeviceRequestClosure2x2 : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        logging.ErrorReporter.d(e)
    }
}
