/*
 * Implements Logger by forwarding every call to one ErrorLogger. Pairs of methods share a level
 * here: d and logDebug both write debug, and logError and logException both write error.
 */
package app.logging

import logging.ErrorReporter

/**
 * A [Logger] that writes through an error logger (its tree).
 */
class TreeLogger(private val tree: ErrorReporter.ErrorLogger) : Logger {

    /**
     * Writes the same as logDebug below.
     */
    override fun d(message: String) = tree.debug(message)

    override fun logDebug(message: String) = tree.debug(message)

    override fun logInfo(message: String) = tree.info(message)

    /**
     * Writes the same as logException below, so the two calls cannot be told apart in the output.
     */
    override fun logError(error: Throwable) = tree.error(error)

    override fun logException(error: Throwable) = tree.error(error)
}
