package app.service

import kotlinx.coroutines.CancellableContinuation
import kotlin.Result

/**
 * Если корутина все еще активна, то она возвращает переданный exception
 */
fun <T> CancellableContinuation<T>.resumeWithExceptionIfActive(error: Throwable) {
    // Skips the resume when the continuation is already completed or cancelled.
    if (isActive) {
        Result.failure<T>(error).also(this::resumeWith)
    }
}
