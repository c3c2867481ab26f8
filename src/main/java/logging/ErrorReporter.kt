/*
 * Writes error and debug reports to android.util.Log through one shared ErrorLogger; every method
 * ends in ErrorLogger.log at a fixed priority. A tag set with tag() waits in a thread-local and is
 * used by the next message written on that thread, from any logger. Otherwise the logger's own tag
 * is used, and failing that "ErrorReporter".
 */
package logging

import android.util.Log

/**
 * The app's reporter of errors and debug messages: each one is written to the Android log, under
 * the tag set by [tag] for the next message, else under the logger's own tag.
 */
open class ErrorReporter {

    /**
     * This logs at ERROR; d and log below write the same throwable at DEBUG.
     */
    fun report(error: Throwable) = logger.error(error)

    fun d(error: Throwable) = logger.log(Log.DEBUG, error, null)

    fun log(error: Throwable) = logger.log(Log.DEBUG, error, null)

    /**
     * Writes messages under one tag (none: the reporter's tag).
     */
    open class ErrorLogger(private val tag: String? = null) {

        open fun log(priority: Int, t: Throwable?, message: String?) {
            // The message comes first, then the stack trace on the next line. For example,
            // "failed" with an exception gives "failed", a newline and the trace; with neither,
            // the text is empty.
            val text = listOfNotNull(message, t?.let(Log::getStackTraceString)).joinToString("\n")
            val oneShotTag = nextTag.get()
            // The tag is removed right after it is read, so it applies to one message only.
            nextTag.remove()
            Log.println(priority, oneShotTag ?: tag ?: TAG, text)
        }

        fun log(message: String) = log(Log.DEBUG, null, message)

        fun debug(message: String) = log(Log.DEBUG, null, message)

        fun i(message: String) = log(Log.INFO, null, message)

        fun info(message: String) = log(Log.INFO, null, message)

        fun e(t: Throwable, message: String) = log(Log.ERROR, t, message)

        fun error(message: String) = log(Log.ERROR, null, message)

        fun error(t: Throwable) = log(Log.ERROR, t, null)
    }

    companion object {
        private const val TAG = "ErrorReporter"

        private val nextTag = ThreadLocal<String>()

        val instance = ErrorReporter()

        val logger = ErrorLogger()

        /** Sets the tag of the next message written on this thread. */
        fun tag(tag: String) = nextTag.set(tag)

        fun report(message: String) = logger.error(message)

        fun report(error: Throwable) = logger.error(error)

        fun error(error: Throwable) = logger.error(error)

        fun logError(error: Throwable) = logger.error(error)

        fun warn(message: String) = logger.log(Log.WARN, null, message)

        fun debug(message: String) = logger.debug(message)

        fun log(message: String) = logger.log(message)

        fun d(message: String) = logger.debug(message)

        fun d(error: Throwable) = logger.log(Log.DEBUG, error, null)

        /**
         * String.format uses the default locale and throws when a specifier doesn't match its
         * argument.
         */
        fun logDebug(format: String, vararg args: Any?) = logger.debug(String.format(format, *args))
    }
}
