/*
 * Maps a thrown error to an ErrorEntity. Host lookup failures and timeouts get their own entries,
 * Retrofit HTTP errors are sorted by status code, and anything else becomes Unknown.
 */
package app.di3

import java.net.SocketTimeoutException
import java.net.UnknownHostException
import retrofit2.HttpException
import spay.sdk.domain.model.response.ErrorEntity

class ErrorMapper : ErrorHandler<Throwable> {

    override fun handle(error: Throwable): ErrorEntity {
        return when (error) {
            is UnknownHostException -> ErrorEntity.NoInternet
            is SocketTimeoutException -> ErrorEntity.TimeOut
            is HttpException -> {
                when (error.code()) {
                    400 -> ErrorEntity.BadRequest
                    401 -> ErrorEntity.Unauthorized
                    404 -> ErrorEntity.NotFound
                    // These statuses share one generic result, so a 429 maps the same as a 500.
                    // Unlisted codes such as 502 fall through to Unknown.
                    403, 408, 423, 429, 500 ->
                        ErrorEntity.UnknownApiResult
                    503 -> ErrorEntity.ServiceUnavailable
                    else -> ErrorEntity.Unknown
                }
            }
            else -> ErrorEntity.Unknown
        }
    }
}
