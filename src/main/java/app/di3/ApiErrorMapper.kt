/*
 * Maps every SPayErrorDto the same way, copying its code and description into an ApiError with no
 * checks.
 */
package app.di3

import spay.sdk.data.dto.response.SPayErrorDto
import spay.sdk.domain.model.response.ErrorEntity

/**
 * Turns an error that the gateway reported into an ApiError carrying its code and text.
 */
class ApiErrorMapper : ErrorHandler<SPayErrorDto> {
    override fun handle(error: SPayErrorDto): ErrorEntity = ErrorEntity.ApiError(error.errorCode, error.description)
}
