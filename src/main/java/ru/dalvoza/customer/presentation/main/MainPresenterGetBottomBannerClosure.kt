/*
 * Error callback for loading the bottom banner; it only reports the throwable to ErrorReporter.d.
 */
package ru.dalvoza.customer.presentation.main

object MainPresenterGetBottomBannerClosure : (Throwable) -> Unit {
    override fun invoke(err: Throwable) {
        logging.ErrorReporter.d(err)
    }
}
