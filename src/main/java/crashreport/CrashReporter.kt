/*
 * Reporting code calls through the shared instance field.
 */
package crashreport

/**
 * Sends errors and breadcrumbs to the crash reporting service of the platform; [instance] is the
 * reporter that the app set up.
 */
interface CrashReporter {
    fun recordException(error: Throwable)

    fun setCustomKey(key: String, value: String)

    /** Clears the user that reports are tied to. */
    fun setUserId()

    fun log(message: String)

    companion object {
        // Reading this before it is assigned throws UninitializedPropertyAccessException, so it
        // must be set before the first report.
        lateinit var instance: CrashReporter
    }
}
