package ru.dalvoza.customer.presentation.main

import android.os.TransactionTooLargeException
import crashreport.CrashReporter
import ru.dalvoza.customer.presentation.main.CrashLogger.Companion.appendFragments

/**
 * [Thread.UncaughtExceptionHandler] that reports the fragment stack when an uncaught exception
 * (or its cause) is a [android.os.TransactionTooLargeException] or mentions "data parcel size".
 * The original exception is then passed on to [defaultHandler]. Installed by [CrashLogger.install].
 */
internal class FragmentStackExceptionHandler(
    private val owner: CrashLogger,
    private val defaultHandler: Thread.UncaughtExceptionHandler?,
) : Thread.UncaughtExceptionHandler {

    override fun uncaughtException(thread: Thread, e: Throwable) {
        // The check covers the exception itself and only one level of cause. A "data parcel size"
        // message matches regardless of case.
        val tooLarge = e is TransactionTooLargeException ||
            e.message?.contains("data parcel size", ignoreCase = true) == true ||
            e.cause.let {
                it is TransactionTooLargeException ||
                    it?.message?.contains("data parcel size", ignoreCase = true) == true
            }
        if (tooLarge) {
            // If the activity has been collected or was never set, the list is empty and the
            // report reads "Empty fragment stack". An unset activityRef throws instead.
            val fragments = owner.activityRef.get()?.supportFragmentManager?.fragments
                .orEmpty()
                .groupBy { it.isVisible }
            val builder = StringBuilder()
            // Visible fragments come first and are numbered from 0, then hidden ones are numbered
            // from 0 again.
            builder.appendFragments(fragments[true].orEmpty(), "(visible): ")
            builder.appendFragments(fragments[false].orEmpty(), ": ")
            val text = builder
                .toString()
                .ifEmpty { "Empty fragment stack" }
            // The original exception is wrapped as the cause, so its trace is kept in the report.
            CrashReporter.instance.recordException(RuntimeException(text, e))
        }
        // This runs whether or not a report was made, so the normal crash handling still happens.
        defaultHandler?.uncaughtException(thread, e)
    }
}
