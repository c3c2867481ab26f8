/*
 * Rx error handler that records each throwable it receives with the shared CrashReporter instance
 * and then logs it through ErrorReporter.
 */
package ru.dalvoza.customer.presentation

import android.annotation.SuppressLint
import crashreport.CrashReporter
import logging.ErrorReporter

@SuppressLint("CheckResult")
internal class CustomerAppSetupRxErrorHandlerClosure(private val customerApp: CustomerApp) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        customerApp.appConfig
        CrashReporter.instance.recordException(throwable)
        ErrorReporter.logError(throwable)
    }
}
