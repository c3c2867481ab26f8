/*
 * Error handler for the referrer lookup stream; it forwards each failure to the crash reporter.
 */
package ru.dalvoza.analytics.install

import crashreport.CrashReporter

internal object InstallReferrerSenderCheckInstallReferrerClosure3 : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        CrashReporter.instance.recordException(error)
    }
}
