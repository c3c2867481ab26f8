package spay.sdk.domain.model.response

/**
 * Result of one gateway call: the content on success, the error on failure.
 */
sealed class ContentResponse<out T>(val data: T?) {

    class Success<out T>(data: T? = null) : ContentResponse<T>(data)

    class Failure(val error: ErrorEntity) : ContentResponse<Nothing>(null)
}
