/*
 * Ten error kinds, nine of them singletons without data; only ApiError carries the gateway's
 * errorCode and description, both possibly null, and compares by value as a data class.
 */
package spay.sdk.domain.model.response

/**
 * What went wrong with a gateway call: a transport or HTTP error, or an error that the gateway
 * reported in its answer.
 */
sealed class ErrorEntity {
    object EmptyErrorBody : ErrorEntity()
    object NoInternet : ErrorEntity()
    object TimeOut : ErrorEntity()
    object BadRequest : ErrorEntity()
    object Unauthorized : ErrorEntity()
    object NotFound : ErrorEntity()
    object UnknownApiResult : ErrorEntity()
    object ServiceUnavailable : ErrorEntity()
    object Unknown : ErrorEntity()

    data class ApiError(val errorCode: String?, val description: String?) : ErrorEntity()
}
