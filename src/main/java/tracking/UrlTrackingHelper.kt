/*
 * Writes load outcomes to one shared logger tagged UrlTracking: successes at debug level, failures
 * with their throwable.
 */
package tracking

import logging.ErrorReporter

/**
 * Records how loading a remote resource (a push picture) ended.
 */
object UrlTrackingHelper {

    private val logger = ErrorReporter.ErrorLogger("UrlTracking")

    fun onSuccessfulPostProcessing(url: String) = logger.debug("Loaded $url")

    fun onFailurePostProcessing(error: Throwable, url: String) = logger.e(error, "Failed to load $url")
}
