/*
 * Fetches SDK auth data for either an order id or a purchase and turns the response into a
 * BnplUiState. getSdkAuthData picks the request, and mapResponse maps success to AuthResult and
 * each failure kind to an error state.
 */
package spay.sdk.internal

import app.di3.PaymentApi
import spay.sdk.domain.model.request.AuthWithOrderIdRequestBody
import spay.sdk.domain.model.request.AuthWithPurchaseRequestBody
import spay.sdk.domain.model.response.AuthResponseBody
import spay.sdk.domain.model.response.ContentResponse
import spay.sdk.domain.model.response.ErrorEntity
import logging.ErrorReporter

internal class SdkAuthDataService(
    private val sPayRepository: PaymentApi,
) {

    suspend fun getSdkAuthData(
        purchase: AuthWithPurchaseRequestBody?,
        orderId: AuthWithOrderIdRequestBody?,
        token: String,
    ): BnplUiState {
        // orderId wins when both bodies are given; with neither, the problem is logged and a
        // generic error is returned.
        return when {
            orderId != null -> sPayRepository.getAuthWithOrderId(token, orderId).mapResponse()
            purchase != null -> sPayRepository.getAuthWithPurchase(token, purchase).mapResponse()
            else -> {
                ErrorReporter.log("something wrong with request params")

                UnknownErrorContent.genericError()
            }
        }
    }

    /**
     * Success data is cast to AuthResponseBody, so any other payload type throws a
     * ClassCastException.
     */
    private fun ContentResponse<*>.mapResponse(): BnplUiState = when (this) {
        is ContentResponse.Success<*> -> BnplUiState.AuthResult(data as AuthResponseBody)

        is ContentResponse.Failure -> when {
            this.error is ErrorEntity.ApiError -> BnplUiState.ShowPayResultError(this.error as ErrorEntity)
            this.error == ErrorEntity.TimeOut -> BnplUiState.TimeoutException()
            this.error == ErrorEntity.Unknown -> UnknownErrorContent.unknownError()
            else -> UnknownErrorContent.genericError()
        }
    }
}
