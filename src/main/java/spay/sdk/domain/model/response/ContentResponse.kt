/*
 * Wraps one gateway call's outcome, and Failure always has null data. fold checks for Failure
 * first and treats every other instance as success, casting data to T.
 */
package spay.sdk.domain.model.response

/**
 * Result of one gateway call: the content on success, the error on failure.
 */
sealed class ContentResponse<out T>(val data: T?) {

    class Success<out T>(data: T? = null) : ContentResponse<T>(data)

    class Failure(val error: ErrorEntity) : ContentResponse<Nothing>(null)

    /** The content given to [onSuccess], or the error to [onFailure]. */
    @Suppress("UNCHECKED_CAST")
    inline fun <R> fold(onSuccess: (T) -> R, onFailure: (ErrorEntity) -> R): R =
        if (this is Failure) onFailure(error) else onSuccess(data as T)
}
