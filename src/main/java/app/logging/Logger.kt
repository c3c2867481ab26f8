/*
 * Declares a tagged logger with debug, info and error calls, and a factory that makes one per tag.
 */
package app.logging

/**
 * A logger bound to one tag; [LoggerFactory] makes one for a tag.
 */
interface Logger {

    /**
     * Has the same level as logDebug in TreeLogger.
     */
    fun d(message: String)

    fun logDebug(message: String)

    fun logInfo(message: String)

    fun logError(error: Throwable)

    fun logException(error: Throwable)

    /**
     * Callers ask the factory for a logger per tag instead of building one.
     */
    interface LoggerFactory {
        fun create(tag: String): Logger
    }
}
