/*
 * Requests a payment token with purchase data and reports each outcome to the use case's reducer
 * as an event. A loading event always goes first. Success forwards the body with the current
 * isBnplChecked flag. An API error first tries the BNPL path and reports the error only if that
 * fails. Timeout, unknown and other errors become exception events.
 */
package spay.sdk.internal

import app.di3.BnplPaymentTokenUseCase
import app.di3.PaymentTokenWithPurchaseParams
import spay.sdk.domain.model.response.ContentResponse
import spay.sdk.domain.model.response.ErrorEntity
import spay.sdk.domain.model.response.PaymentTokenResponseBody

internal suspend fun BnplPaymentTokenUseCase.paymentTokenWithPurchase(
  params: PaymentTokenWithPurchaseParams,
  scope: kotlinx.coroutines.CoroutineDispatcher,
) {
  // This is sent before the network call so the loading screen shows while the call runs.
  sPaySdkReducer.handle(
    PaymentEvent.ShowLoadingScreenEvent(
      PaymentOrderError.PaymentLoading(0)
    )
  )

  when (val result = sPayRepository.getPaymentTokenWithPurchase(params.authorization, params.body)) {
    is ContentResponse.Success -> {
      val body = result.data as PaymentTokenResponseBody

      sPaySdkReducer.handle(
        PaymentEvent.HandlePayTokenResultEvent(
          PaymentResult2.Success(body, isBnplChecked)
        )
      )
    }

    is ContentResponse.Failure -> {
      when (val error = result.error) {
        is ErrorEntity.ApiError -> {
          val isBnplRedirectSuccess = fetchPaymentTokenIfBnpl(params, scope)
          // After a successful BNPL redirect, no event is sent here; only the flag is set.
          if (isBnplRedirectSuccess) {
            isBnplChecked = true
          } else {
            sPaySdkReducer.handle(
              PaymentEvent.HandlePayTokenResultEvent(PaymentResult2.Error(error))
            )
          }
        }

        ErrorEntity.TimeOut -> {
          sPaySdkReducer.handle(
            PaymentEvent.HandleExceptionEvent(BnplUiState.TimeoutException())
          )
        }

        ErrorEntity.Unknown -> {
          sPaySdkReducer.handle(
            PaymentEvent.HandleExceptionEvent(UnknownErrorContent.unknownError())
          )
        }

        else -> {
          sPaySdkReducer.handle(
            PaymentEvent.HandleExceptionEvent(UnknownErrorContent.genericError())
          )
        }
      }
    }
  }
}
