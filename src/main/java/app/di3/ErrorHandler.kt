/*
 * ApiErrorMapper implements this for the gateway's SPayErrorDto.
 */
package app.di3

import spay.sdk.domain.model.response.ErrorEntity

/**
 * Turns an error of type T into the ErrorEntity that the screens show.
 */
interface ErrorHandler<T> {
    fun handle(error: T): ErrorEntity
}
